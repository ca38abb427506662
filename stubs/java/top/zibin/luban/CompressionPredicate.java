// Small working replacement of Luban for this build: decides per path whether a picture is compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}

package com.misazo.love.util;

import com.misazo.love.App;
import com.misazo.love.bean.Picture;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The app's folders under its external files dir. pyq/ holds the pictures and videos of a diary
 * being composed; star/ the recorded voices.
 */
public class AppFileUtil {

    public static String diaryPictureDir;
    public static String diaryVideoDir;
    public static String starAudioDir;

    static {
        createDir();
    }

    /**
     * Sets the folder paths from App.mApp and creates the folders that are missing.
     */
    public static void createDir() {
        File root = App.mApp.getExternalFilesDir(null);
        diaryPictureDir = mkdirs(new File(root, "pyq/picture"));
        diaryVideoDir = mkdirs(new File(root, "pyq/video"));
        starAudioDir = mkdirs(new File(root, "star/audio"));
    }

    private static String mkdirs(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The jpg/jpeg/png files in the diary picture folder, newest first, as unchecked picture items.
     */
    public static List<Picture> getPyqPictures() {
        List<Picture> pictures = new ArrayList<>();
        File[] files = new File(diaryPictureDir).listFiles();
        if (files == null) return pictures;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                Picture picture = new Picture();
                picture.setItemType(1);
                picture.setFile(file);
                pictures.add(picture);
            }
        }
        return pictures;
    }

    /**
     * Deletes the files of the diary picture and video folders; the folders stay.
     */
    public static void deletePyqFiles() {
        for (String dir : new String[]{diaryPictureDir, diaryVideoDir}) {
            File[] files = new File(dir).listFiles();
            if (files == null) continue;
            for (File file : files) {
                file.delete();
            }
        }
    }
}

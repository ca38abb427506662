package com.misazo.love.util.face;

import android.graphics.Bitmap;

import com.baidu.aip.ImageFrame;
import com.baidu.aip.face.FaceFilter;
import com.misazo.love.App;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves face snapshots.
 */
public class FileUtil {

    /**
     * Writes the tracked frame as a JPEG to ImageSaveUtil's path for fileName.
     *
     * @return false if it could not be written
     */
    public static boolean saveFaceBmp(FaceFilter.TrackedModel model, String fileName) {
        ImageFrame frame = model.getImageFrame();
        Bitmap bitmap = Bitmap.createBitmap(frame.getArgb(), frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        String path = ImageSaveUtil.loadCameraBitmapPath(App.mApp, fileName);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}

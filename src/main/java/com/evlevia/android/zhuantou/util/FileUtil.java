package com.evlevia.android.zhuantou.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The utility for read/write file.
 */
public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * Reads the data from file in the asset folder as string.
     *
     * @param context    the context
     * @param assetsFileName the file name in the asset folder
     * @return the string content
     */
    public static String readAssetFile(Context context, String assetsFileName) {
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStreamReader inputStreamReader = new InputStreamReader(
                    assetManager.open(assetsFileName));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String line;
            String str = "";
            while ((line = bufferedReader.readLine()) != null) {
                str = str + line;
            }

            inputStreamReader.close();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the file as string.
     *
     * @param filePath the file path
     * @return String content int the file
     */
    public static String readFileToString(String filePath) {
        String fileContent = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int count;

                while ((count = fis.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                }

                fileContent = baos.toString();
                baos.close();
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileContent;
    }

    /**
     * Writes the string to the file.
     *
     * @param content the string content
     * @param filePath the file path
     */
    public static void writeStringToFile(String content, String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                File dirs = new File(file.getParent());
                dirs.mkdirs();
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

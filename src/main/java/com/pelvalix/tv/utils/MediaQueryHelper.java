/*
 * Queries the MediaStore external video, image and audio tables and turns rows into FileData items
 * with a readable size, plus a formatted duration for video and audio. Each query reads rows in
 * the provider's default order and keeps only files under the external storage root whose parent
 * folders contain no whitespace. It stops once 200 items are kept. The type field marks the source
 * table: 1 for video, 2 for audio and 3 for images.
 */
package com.pelvalix.tv.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelvalix.common.util.TimeFormatter;
import com.pelvalix.tv.data.FileData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaQueryHelper {

    /**
     * Column order matters: the getters look up columns by index into this array, so id, name,
     * path, size and duration must stay in these positions.
     */
    private static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION
    };

    private static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE
    };

    private static final String[] AUDIO_PROJECTION = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DURATION,
    };

    /**
     * Picks the largest unit whose integer quotient is at least 1. Example: 1572864 bytes divided
     * by MB gives 1, so the result is 1.5MB. 1536 bytes gives 1KB, because the KB branch uses
     * integer division and drops decimals. 512 gives 512B, and null input returns null.
     */
    public static String formatFileSize(Long fileSize) {
        if (fileSize != null) {
            // 1073741824 still fits in an int, and fileSize is a Long, so the quotient checks use
            // long arithmetic.
            final int GB = 1024 * 1024 * 1024; // 定义GB的计算常量
            final int MB = 1024 * 1024; // 定义MB的计算常量
            final int KB = 1024; // 定义KB的计算常量
            // Keeps up to two decimal places and drops trailing zeros, so 1.50 prints as 1.5.
            DecimalFormat df = new DecimalFormat("#.##"); // 格式化小数
            String resultSize = ""; // 返回的结果
            if (fileSize / GB > 0) {
                resultSize = df.format(((float) fileSize) / GB) + "GB";
            } else if (fileSize / MB > 0) {// 如果当前Byte的值大于MB
                resultSize = df.format(((float) fileSize) / MB) + "MB";
            } else if (fileSize / KB > 0) {// 如果当前Byte的值大于KB
                resultSize = (fileSize / KB) + "KB";
            } else {// 如果当前Byte的值小于KB
                resultSize = fileSize.toString() + "B";
            }
            return resultSize;
        } else {
            return null;
        }
    }

    @SuppressLint("Range")
    public static List<FileData> getVideoFiles(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
                null, null, null);
        List<FileData> fileDataList = new ArrayList<>();
        fileDataList.clear();
        String rowsText = "video:";
        // moveToFirst returns false for an empty result, so the do-while body runs only when at
        // least one row exists.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Checked before the row is read, so the list never exceeds 200 items; rows
                // rejected by the path filter do not count toward the cap.
                if (fileDataList.size() >= 200) {
                    break;
                }
                String id = cursor.getString(cursor.getColumnIndex(VIDEO_PROJECTION[0]));
                String name = cursor.getString(cursor.getColumnIndex(VIDEO_PROJECTION[1]));
                String path = cursor.getString(cursor.getColumnIndex(VIDEO_PROJECTION[2]));
                Long size = cursor.getLong(cursor.getColumnIndex(VIDEO_PROJECTION[3]));
                Long time = cursor.getLong(cursor.getColumnIndex(VIDEO_PROJECTION[4]));
                FileData data = new FileData();
                data.setId(id);
                data.setName(name);
                data.setPath(path);
                String resultSize = formatFileSize(size);
                data.setSize(resultSize);
                String formatTime = TimeFormatter.formatDuration(time);
                data.setTime(formatTime);
                data.setType(1);
                // 只保留外部存储下、父路径不含空格的文件
                if (path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    if (!hasSpaceInParentPath(path)) {
                        fileDataList.add(data);
                    }
                }
                rowsText += "{" + id + "," + name + "," + path + "," + size + "," + time + "},";
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        String message = "getVideoFile: " + rowsText;
        return fileDataList;
    }

    // 检查路径的父路径中是否包含空格
    public static boolean hasSpaceInParentPath(String fullPath) {
        int lastSlashIndex = fullPath.lastIndexOf("/");
        String parentPath = fullPath.substring(0, lastSlashIndex);

        // 正则表达式检查空格
        Pattern spacePattern = Pattern.compile("\\s+");
        Matcher matcher = spacePattern.matcher(parentPath);

        // \s matches tabs and other whitespace as well as spaces, and find() succeeds on the first
        // match anywhere in the parent.
        return matcher.find();
    }

    @SuppressLint("Range")
    public static List<FileData> getImageFiles(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                null, null, null);
        List<FileData> fileDataList = new ArrayList<>();
        fileDataList.clear();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (fileDataList.size() >= 200) {
                    break;
                }
                String id = cursor.getString(cursor.getColumnIndex(IMAGE_PROJECTION[0]));
                String name = cursor.getString(cursor.getColumnIndex(IMAGE_PROJECTION[1]));
                String path = cursor.getString(cursor.getColumnIndex(IMAGE_PROJECTION[2]));
                Long size = cursor.getLong(cursor.getColumnIndex(IMAGE_PROJECTION[3]));
                FileData data = new FileData();
                data.setId(id);
                data.setName(name);
                data.setPath(path);
                String resultSize = formatFileSize(size);
                data.setSize(resultSize);
                data.setType(3);
                // 只保留外部存储下、父路径不含空格的文件
                if (path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    if (!hasSpaceInParentPath(path)) {
                        fileDataList.add(data);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return fileDataList;
    }

    @SuppressLint("Range")
    public static List<FileData> getAudioFiles(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AUDIO_PROJECTION,
                null, null, null);
        List<FileData> fileDataList = new ArrayList<>();
        String rowsText = "audio:";
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (fileDataList.size() >= 200) {
                    break;
                }
                String id = cursor.getString(cursor.getColumnIndex(AUDIO_PROJECTION[0]));
                String name = cursor.getString(cursor.getColumnIndex(AUDIO_PROJECTION[1]));
                String path = cursor.getString(cursor.getColumnIndex(AUDIO_PROJECTION[2]));
                Long size = cursor.getLong(cursor.getColumnIndex(AUDIO_PROJECTION[3]));
                Long time = cursor.getLong(cursor.getColumnIndex(AUDIO_PROJECTION[4]));
                FileData data = new FileData();
                data.setId(id);
                data.setName(name);
                data.setPath(path);
                String resultSize = formatFileSize(size);
                data.setSize(resultSize);
                String formatTime = TimeFormatter.formatDuration(time);
                data.setTime(formatTime);
                data.setType(2);
                // 只保留外部存储下、父路径不含空格的文件
                if (path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    if (!hasSpaceInParentPath(path)) {
                        fileDataList.add(data);
                    }
                }
                rowsText += "{" + id + "," + name + "," + path + "," + size + "," + time + "},";
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        String message = "getAudioFiles: " + rowsText;
        return fileDataList;
    }
}

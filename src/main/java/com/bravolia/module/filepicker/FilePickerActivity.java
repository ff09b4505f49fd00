/*
 * File picker over java.io.File: the activity supplies a FileFragment that maps the picker's
 * generic path operations onto File calls. Only startPath and mode are passed on to the fragment.
 */
package com.bravolia.module.filepicker;

import android.net.Uri;

import app.filepicker.FilePickerActivity2;
import app.filepicker.FilePickerFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker over the device's file system, started by the settings to choose the save folder.
 */
public class FilePickerActivity extends FilePickerActivity2<File> {

    @Override
    public FilePickerFragment<File> createFragment(String startPath, int mode, boolean allowMultiple, boolean allowCreateDir, boolean allowExistingFile, boolean singleClick) {
        FileFragment fragment = new FileFragment();
        fragment.setArgs(startPath, mode);
        return fragment;
    }

    public static class FileFragment extends FilePickerFragment<File> {

        @Override
        public File getPath(String path) {
            return new File(path);
        }

        @Override
        public File getParent(File path) {
            File parent = path.getParentFile();
            // At the file system root getParentFile is null, so the root is returned and going up
            // stays there.
            return parent == null ? path : parent;
        }

        @Override
        public String getFullPath(File path) {
            return path.getPath();
        }

        @Override
        public String getName(File path) {
            return path.getName();
        }

        @Override
        public boolean isDir(File path) {
            return path.isDirectory();
        }

        /** Folders first, then by name; hidden entries are left out. */
        @Override
        public List<File> listFiles(File dir) {
            List<File> files = new ArrayList<>();
            // Null when dir is not a directory or cannot be read, which yields an empty list.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!child.isHidden()) {
                        files.add(child);
                    }
                }
            }
            // Directories come before files, then names are compared ignoring case: a folder "b"
            // comes before "A.txt", and "a.txt" before "B.txt".
            files.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            return files;
        }

        @Override
        public Uri toUri(File path) {
            // A file: scheme Uri built from the path.
            return Uri.fromFile(path);
        }
    }
}

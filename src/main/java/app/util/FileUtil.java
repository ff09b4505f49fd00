/*
 * Picks the app's cache and save locations and creates, writes, deletes, moves and zips files,
 * falling back to the Storage Access Framework when plain java.io access fails. The SAF branches
 * of openOutputStream, deleteFileOrDocument, moveFile and checkDirWritable go through
 * getDocumentFile. It maps a File to a DocumentFile under a given tree Uri, or the one from
 * AppConfig.getSafUri, creating missing entries on the way. The cache directory is chosen once by
 * resolveCacheDir and kept in cacheDir; getTempFile, clearCache and zipDirectory work inside it.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.documentfile.provider.DocumentFile;
import config.AppConfig;
import service.AppInfo;
import ui.annotation.ServiceLocator;

import com.bravolia.module.kernel.provider.ShareProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {

	private static final String TAG = "FileUtil";

	/**
	 * Order of choice: the internal files dir unless use_internal_dir_for_cache is false (it
	 * defaults to true). Next, when FeatureFlags.isAtLeastSdk(30) and fix_androidR_cache_dir_issue
	 * both hold, a .data folder in the first external media dir. Otherwise the external cache dir
	 * is used. Any null result, including a failed mkdirs or a caught exception, falls back to the
	 * internal cache dir.
	 */
	public static File resolveCacheDir() {
		final Context context = ServiceLocator.get(AppInfo.class).getApplicationContext();
		File dir = null;
		if(ConfigUtil.getBoolean2("use_internal_dir_for_cache", true)) {
			dir = context.getFilesDir();
		} else {
			boolean fixRAndroid = FeatureFlags.isAtLeastSdk(30) && ConfigUtil.getBoolean2("fix_androidR_cache_dir_issue", false);
			if(fixRAndroid) {
				try {
					File[] externalMediaDirs = context.getExternalMediaDirs();
					if (externalMediaDirs != null && externalMediaDirs.length > 0) {
						File mediaDir = new File(externalMediaDirs[0], ".data");
						if (mediaDir.exists() || mediaDir.mkdirs()) {
							dir = mediaDir;
						}
					}
				} catch (Exception e) {
					Logger.error(TAG, e, "setup mediaDir failed");
				}
			} else {
				dir = context.getExternalCacheDir();
			}
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		Logger.warn(TAG, "use cache dir: %s", dir);
		return dir;
	}

	/**
	 * Resolved on the first getCacheDir call and reused afterwards, so later remote config changes
	 * do not move the cache dir.
	 */
	public static final Lazy<File> cacheDir = LazyKt.lazy(FileUtil::resolveCacheDir);

	public static File getCacheDir() {
		return cacheDir.getValue();
	}

	/**
	 * Joins the save path and the optional sub folder with the platform separator. For example,
	 * "/sdcard/Pictures" and "Shots" give "/sdcard/Pictures/Shots".
	 */
	public static File getSaveDir(String picType) {
		AppConfig appConfig = ServiceLocator.get(AppConfig.class);
		String _savePath = appConfig.getSavePath(picType);
		String _saveSubFolderPath = appConfig.getSaveDirPrefix(picType);
		String savePath;
		if(!TextUtils.isEmpty(_saveSubFolderPath)) {
			savePath = _savePath + File.separator + _saveSubFolderPath;
		} else {
			savePath = _savePath;
		}
		return new File(savePath);
	}

	public static File getSaveFile(String picType) {
		File saveDir = ensureDir(getSaveDir(picType));
		return new File(saveDir, buildCacheFileName(picType));
	}

	public static File getTempFile(String picType) {
		File saveDir = ensureDir(getCacheDir());
		return new File(saveDir, buildTempFileName(picType));
	}

	public static String buildCacheFileName(String picType) {
		String savePrefix = ServiceLocator.get(AppConfig.class).getSavePrefix(picType);
		String date = TimeUtil.formatTime(System.currentTimeMillis());
		return savePrefix + "_" + date + "." + picType.toLowerCase();
	}

	public static String buildTempFileName(String picType) {
		return TimeUtil.formatTime(System.currentTimeMillis()) + "_temp." + picType.toLowerCase();
	}

	/**
	 * A non-directory at the path is deleted so mkdirs can create the directory in its place.
	 * Neither result is checked, so the returned File may still not be a usable directory.
	 */
	public static File ensureDir(File file) {
		if (!file.isDirectory()) {
			file.delete();
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 打开文件输出流。
	 */
	public static FileOutputStream openOutputStream(Context context, File file) {
		FileOutputStream os = null;
		Exception uriError = null;
		try {
			os = (FileOutputStream) context.getContentResolver().openOutputStream(Uri.fromFile(file));
		} catch (Exception e) {
			Logger.warn(TAG, "getOutputStream: direct open failed, %s", file);
			uriError = e;
		}
		if(os != null) {
			return os;
		}

		if (StorageUtil.needsSaf(context, file)) {
			DocumentFile parent = getDocumentFile(context, file.getParentFile(), null, true);
			if (parent != null) {
				DocumentFile documentFile = parent.createFile(MimeTypes.getMimeType(file), file.getName());
				if (documentFile != null) {
					try {
						os = (FileOutputStream) context.getContentResolver().openOutputStream(documentFile.getUri());
					} catch (FileNotFoundException e) {
						throw sneakyThrow(e);
					}
				} else {
					Logger.warn(TAG, "no valid documentFile: %s", file);
				}
			} else {
				Logger.warn(TAG, "no valid parentDocument: %s", file.getParentFile());
			}
		}
		if(os != null) {
			return os;
		}

		throw sneakyThrow(uriError);
	}

	public static FileOutputStream getOutputStream(Context context, File file) {
		return openOutputStream(context, file);
	}


	/**
	 * Has FilenameFilter's shape so clearCache can pass it as a method reference; the dir argument
	 * is unused.
	 */
	public static boolean isNonEmptyName(File dir, String name) {
		return !TextUtils.isEmpty(name);
	}

	/**
	 * Deletes only plain files directly in the cache dir; subdirectories and their contents stay.
	 */
	public static void clearCache() {
		File dir = getCacheDir();
		if (dir == null || !dir.exists()) {
			return;
		}
		String[] names = dir.list(FileUtil::isNonEmptyName);
		if(names == null || names.length <= 0) {
			return;
		}
		for (String name : names) {
			File file = new File(dir, name);
			if (file.isFile()) {
				file.delete();
			}
		}
	}

	/**
	 * Append mode creates a missing file without truncating an existing one. The file is deleted
	 * afterwards only if this call created it.
	 */
	public static boolean canWriteFile(File file) {
		if (file == null) {
			return false;
		}
		boolean exists = file.exists();
		try {
			FileOutputStream fo = new FileOutputStream(file, true);
			try {
				fo.close();
			} catch (IOException e) {
			}
		} catch (FileNotFoundException e) {
			return false;
		}
		boolean res = file.canWrite();
		if (!exists) {
			file.delete();
		}
		return res;
	}

	public static boolean isReadableDirectory(File file) {
		try {
			return file != null && file.canRead() && file.isDirectory();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Computes the path relative to the volume root as getDocumentFile does. It then looks up only
	 * the first path segment directly under the tree and deletes that entry if found. A file at
	 * the volume root itself deletes nothing.
	 */
	public static void deleteSafEntry(Context context, File file, Uri treeUri) {
		String root = StorageUtil.getVolumePath(context, file);
		if (root == null) {
			return;
		}
		String path;
		boolean isRoot = false;
		try {
			path = file.getCanonicalPath();
			if(root.equals(path)) {
				isRoot = true;
			} else {
				path = path.substring(root.length() + 1);
			}
		} catch (IOException e) {
			return;
		} catch (Exception e) {
			isRoot = true;
			path = null;
		}
		if (treeUri == null) {
			String s = ServiceLocator.get(AppConfig.class).getSafUri();
			if (s != null) {
				treeUri = Uri.parse(s);
			}
		}
		if (treeUri == null) {
			return;
		}

		DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeUri);
		if (documentFile == null) {
			return;
		}
		if (isRoot) {
			return;
		}

		String[] parts = path.split("/");
		DocumentFile f = documentFile.findFile(parts[0]);
		if (f != null) {
			f.delete();
		}
	}


	public static boolean deleteFile(Context context, File file) {
		return deleteFileOrDocument(context, file, null);
	}

	/**
	 * 尝试先直接删除，不行再使用 SAF 删除
	 * @param treeUri 为 null 时读取当前保存 path 关联的 treeUri
	 */
	public static boolean deleteFileOrDocument(Context context, File file, Uri treeUri) {
		// A null file counts as deleted. For example, a non-empty directory fails delete, so
		// deleteRecursively clears it. If that fails too and SAF applies, the SAF delete result is
		// returned; otherwise the answer is whether the file is gone.
		if (file == null) {
			return true;
		}
		boolean ok = file.delete();
		if (!ok) {
			ok = deleteRecursively(file);
		}
		if (!ok) {
			if (StorageUtil.needsSaf(context, file)) {
				DocumentFile documentFile = getDocumentFile(context, file, treeUri, false);
				if (documentFile != null) {
					return documentFile.delete();
				}
			}
			// last check
			ok = !file.exists();
		}
		return ok;
	}

	/**
	 * 递归删除目录
	 */
	public static boolean deleteRecursively(final File file) {
		// Child results are ignored; the outcome depends only on deleting this node, which fails
		// if any child remained.
		if (file == null) {
			return false;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteRecursively(child);
				}
			}
			if(!file.delete()) {
				return false;
			}
		} else {
			if(!file.delete()) {
				return false;
			}
		}
		return true;
	}



	/**
	 * Tries File.renameTo first. On failure, files with the same parent are renamed in place
	 * through SAF. Otherwise, when FeatureFlags.isAtLeastSdk(24) holds, the document is moved with
	 * DocumentsContract.moveDocument; if not, the result stays false.
	 */
	public static boolean moveFile(Context context, File src, File dst) {
		boolean ok = src.renameTo(dst);
		if (!ok) {
			DocumentFile srcFile;
			if(StorageUtil.needsSaf(context, dst)) {
				srcFile = getDocumentFile(context, src, null, false);
			} else {
				srcFile = DocumentFile.fromFile(src);
			}
			DocumentFile destFile = getDocumentFile(context, dst.getParentFile(), null, true);
			if (srcFile != null && destFile != null) {
				try {
					if(src.getParent().equals(dst.getParent())) {
						ok = srcFile.renameTo(dst.getName());
					} else {
						if(FeatureFlags.isAtLeastSdk(24)) {
							Uri uri = DocumentsContract.moveDocument(context.getContentResolver(), srcFile.getUri(), srcFile.getParentFile().getUri(), destFile.getUri());
							ok = uri != null;
						}
					}
				} catch (Exception e) {
					Logger.error(TAG, e, "rename failed");
				}
			}
		}
		return ok;
	}


	/**
	 * Resolves the file to a document under the SAF tree, creating missing entries on the way.
	 */
	public static DocumentFile getDocumentFile(Context context, File file, Uri treeUri, boolean isDirectory) {
		// Example: root "/storage/emulated/0" and file "/storage/emulated/0/DCIM/a.png" give path
		// "DCIM/a.png". The walk then finds or creates directory DCIM, then, with isDirectory
		// false, a file a.png with MIME type "image".
		String root = StorageUtil.getVolumePath(context, file);
		if (root == null) {
			return null;
		}
		String path;
		boolean isRoot = false;
		try {
			path = file.getCanonicalPath();
			if(root.equals(path)) {
				isRoot = true;
			} else {
				path = path.substring(root.length() + 1);
			}
		} catch (IOException e) {
			return null;
		} catch (Exception e) {
			isRoot = true;
			path = null;
		}

		if (treeUri == null) {
			String s = ServiceLocator.get(AppConfig.class).getSafUri();
			if (s != null) {
				treeUri = Uri.parse(s);
			}
		}
		if (treeUri == null) {
			Logger.warn(TAG, "no valid treeUri");
			return null;
		}

		DocumentFile documentFile = null;
		try {
			documentFile = DocumentFile.fromTreeUri(context, treeUri);
		} catch (Exception e) {
			Logger.error(TAG, e, "fromTreeUri failed: %s", treeUri);
		}
		if (documentFile == null) {
			return null;
		}
		if (isRoot) {
			return documentFile;
		}

		String[] parts = path.split("\\/");
		for (int i = 0; i < parts.length; i++) {
			DocumentFile nextDocumentFile = documentFile.findFile(parts[i]);
			if (nextDocumentFile == null) {
				// Only a missing last segment of a non-directory request becomes a file; missing
				// intermediate segments become directories, and a failed creation returns null.
				if (i >= parts.length - 1 && !isDirectory) {
					// there, suppose it is an image
					nextDocumentFile = documentFile.createFile("image", parts[i]);
				} else {
					nextDocumentFile = documentFile.createDirectory(parts[i]);
				}
			}
			if (nextDocumentFile == null) {
				return null;
			}
			documentFile = nextDocumentFile;
		}
		return documentFile;
	}


	/**
	 * Reads to end of stream in 4096-byte chunks; try-with-resources also closes the caller's
	 * stream.
	 */
	public static byte[] readBytes(InputStream input) throws IOException {
		try (ByteArrayOutputStream bos = new ByteArrayOutputStream(); InputStream in = input) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return bos.toByteArray();
		}
	}

	/**
	 * 业务层测试可写
	 */
	public static boolean checkDirWritable(Context context, File saveDir, Uri treeUri) {
		if (saveDir == null) {
			return false;
		}
		if (!saveDir.exists() || !saveDir.isDirectory()) {
			return false;
		}
		// Counts up from 1 until a probe name that does not exist yet is found, so no existing
		// file is touched.
		int cnt = 0;
		File testFile;
		while (true) {
			++cnt;
			testFile = new File(saveDir,"AugendiagnoseDummyFile" + cnt);
			if (!testFile.exists()) {
				break;
			}
		}

		if(canWriteFile(testFile)) {
			return true;
		}

		// try SAF
		DocumentFile documentFile = getDocumentFile(context, testFile, treeUri, false);
		// With isDirectory false, getDocumentFile creates the probe as a document. Success then
		// also needs the File API to see it, which checks that SAF writes reach this same
		// directory.
		if(documentFile == null) {
			return false;
		}

		// check real file written
		boolean ok = documentFile.canWrite() && testFile.exists();

		// clean
		if (!ok) {
			// A failed check removes only the probe document; a passed one goes through the normal
			// delete path.
			documentFile.delete();
		} else {
			deleteFileOrDocument(context, testFile, treeUri);
		}
		return ok;
	}


	/**
	 * Zips only regular files directly inside srcPath, under flat entry names, into a cache-dir
	 * archive, overwriting any earlier archive of that name. Returns a share Uri, or null on
	 * failure. The finally block closes the stream, writing the archive's end records, before the
	 * caller receives the Uri.
	 */
	public static Uri zipDirectory(String srcPath, String zipFileName) {
		File srcDir = new File(srcPath);
		if (!srcDir.exists() || !srcDir.isDirectory()) {
			return null;
		}
		File zipFile = null;
		ZipOutputStream zos = null;
		try {
			zipFile = new File(getCacheDir(), zipFileName);
			if (zipFile.exists() || zipFile.createNewFile()) {
				FileOutputStream fos = new FileOutputStream(zipFile);
				zos = new ZipOutputStream(new BufferedOutputStream(fos));
			} else {
				return null;
			}

			byte[] buf = new byte[8192];
			for (String name : srcDir.list()) {
				if(name.equals(".") || name.equals("..")) {
					continue;
				}
				File file = new File(srcDir, name);
				if (file.isFile()) {
					BufferedInputStream bis = null;
					try {
						bis = new BufferedInputStream(new FileInputStream(file), 8192);
						zos.putNextEntry(new ZipEntry(name));

						int c;
						while ((c = bis.read(buf, 0, 8192)) != -1) {
							zos.write(buf, 0, c);
						}
					} catch (Exception e) {
						continue;
					} finally {
						StreamUtil.closeQuietly(bis);
					}
				}
			}
			return ShareProvider.getUriForFile(zipFile);
		} catch (Exception e) {
			return null;
		} finally {
			StreamUtil.closeQuietly(zos);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at each call site, so a checked exception propagates
		// without a throws clause. The RuntimeException return type only lets callers write throw
		// sneakyThrow(e).
		throw (T) thrown;
	}
}

/*
 * Resolves an Android Uri to a local File or absolute path. resolveDocumentFile branches first on
 * whether the Uri is a storage-framework document and then on its provider authority or scheme,
 * building a candidate path from the document id or by querying the _data column through
 * getDataColumn. Each branch that builds a path hands it to toFile, which returns an absolute File
 * and, when readableOnly is set, null for an unreadable file. Cases it can't resolve give null.
 */
package com.zenlalix.audiwo.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

@SuppressLint("NewApi")
public class UriPathUtil {
	
	/**
	 * Resolves without the readability check.
	 */
	public static String getPath(final Context context, final Uri uri) {
		return getPath(context, uri, false);
	}
	
	public static String getPath(final Context context, final Uri uri, boolean readableOnly) {
		File f = resolveDocumentFile(context, uri, readableOnly);
		return f==null ? null : f.getAbsolutePath();
	}
	
	@SuppressLint("NewApi")
	public static File resolveDocumentFile(final Context context, final Uri uri, boolean readableOnly) {
		if (uri==null) return null;
		File fi=null;
		String path=null;
		// DocumentsContract exists only from API 19, so older devices always take the scheme
		// branch below.
		final boolean KITKAT= Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if ( KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			String authority=uri.getAuthority();
			if(AuthorityExternalStorage.equals(authority)) {
				// Ids here look like "volume:relative/path"; "primary:Music/a.mp3" becomes the
				// external storage directory plus "/Music/a.mp3".
				final String[] split = DocumentsContract.getDocumentId(uri).split(":");			
				if( "primary".equals(split[0]) ){
					path=Environment.getExternalStorageDirectory()+ "/" + split[1];
					fi=toFile(path,readableOnly);
				}
				else {
					StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
					// getVolumePaths is reached by reflection; if it fails, path stays null and
					// toFile returns null.
					try {
						// Probe each mounted volume for the relative path; the last candidate is kept if none exists
						final String[] volumePaths = (String[]) mStorageManager.getClass().getMethod("getVolumePaths").invoke(mStorageManager);
						for (String volumePath : volumePaths) {
							path=volumePath + "/" + split[1];
							if ( new File(path).exists() )
								break;
						}
						
					} catch (IllegalAccessException | IllegalArgumentException
							| InvocationTargetException | NoSuchMethodException e) {
					}
					fi=toFile(path,readableOnly);
					
				}
			}
			else if(AuthorityDownloads.equals(authority)) {
				// The id must parse as a number to address the row in the public downloads
				// provider.
				final String id = DocumentsContract.getDocumentId(uri);
				try {
					path=getDataColumn(context, ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)));
				} catch (NumberFormatException e) {
					// Newer ids carry a prefix, e.g. "msf:12" or "raw:/storage/..."; path stays null.
				}
				fi=toFile(path,readableOnly);
			}
			else if(AuthorityMedia.equals(authority)) {
				final String docId = DocumentsContract.getDocumentId(uri);				
				// Media ids are "type:rowId", so "audio:42" reads row 42 of the external audio
				// table; types other than image, video and audio return null.
				final String[] split = docId.split(":");				
				final String type = split[0];
				Uri contentUri;
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				} else {
					return fi;
				}
				path=getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
				fi=toFile(path,readableOnly);
			}
		}
		else {
			String scheme=uri.getScheme();
			// Schemes other than content and file leave path null, so the result is null.
			if (SchemeContent.equals(scheme)) {
				path=getDataColumn(context, uri);
			}
			else if (SchemeFile.equals(scheme)) {
				path=uri.getPath();
			}
			fi=toFile(path,readableOnly);
		}
		return fi;
	}
	
	/**
	 * In readableOnly mode the file is first made readable if possible and kept only if canRead
	 * passes, so a missing file gives null there but a File otherwise; exceptions are printed.
	 */
	public static File toFile(final String path, boolean readableOnly){
		File fi=null;
			if(path!=null)
				try{
					fi=new File(path);
					if(readableOnly){
						fi.setReadable(true);
						fi=fi.canRead() ? fi.getAbsoluteFile() : null;
					}
					else 
						fi=fi.getAbsoluteFile();
				}
				catch(Exception e){
					e.printStackTrace();
				}
			return fi;
	}


	/**
	 * Reads _data from the first row the resolver returns; no row, a null cursor or any exception
	 * give null, and an opened cursor is closed on every path.
	 */
	public static String getDataColumn(Context context, Uri uri) {

		Cursor cursor = null;
		final String column =DataColumn;
		final String[] projection = {
				column
		};

        try {
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	private static final String SchemeContent="content";	
	private static final String SchemeFile="file";
	private static final String AuthorityExternalStorage="com.android.externalstorage.documents";
	private static final String AuthorityDownloads="com.android.providers.downloads.documents";
	private static final String AuthorityMedia="com.android.providers.media.documents";
	private static final String DataColumn="_data";


}

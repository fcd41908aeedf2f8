/*
 * Downloads an image from a URL on a background thread, saves it as a JPEG under SDPATH, and hands
 * the saved path back to the thread that called setImageForImageView. The worker thread runs
 * loadImageFromUrl, then saveOnlinePictureToCard, and posts the path (possibly empty) to a
 * Handler. The Handler appends the path to Bimp.drr and calls the adapter's update1. The static
 * field path keeps the last path delivered.
 */
package com.sq.jzq.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.testpic.Bimp;
import com.example.testpic.PublishedActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * @useing 接下圖片
 */
public class DownImage { 
    public static String SDPATH = Environment.getExternalStorageDirectory() +"/qsz/";
    static String path = "";
    /**
     * Call this on a thread with a Looper, usually the main thread, because the no-argument
     * Handler binds to the calling thread's looper, so the adapter is updated on that thread.
     */
    public static void setImageForImageView(final String imageUrl,final String name,final PublishedActivity.GridAdapter adapter){
        final Handler handler = new Handler(){
            public void handleMessage(Message msg){
                // An empty path means the download or save failed, so nothing is added to the
                // list.
                if (msg.obj != null && !"".equals(msg.obj)) {
                	path = (String)msg.obj;
                	Bimp.drr.add(path);
        			adapter.update1();
				}
            }
        };
        
        new Thread () {
        	public void run() {
        		String path = "";
		        	Bitmap bitmap = loadImageFromUrl(imageUrl);
					if (bitmap == null) {
			            Log.i("-=-LOG-=-", "single imageview of drawable is null");	    
					}else {
						try {
							path = DownImage.saveOnlinePictureToCard(bitmap,name);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
		        	// The message is sent even on failure, carrying the empty path.
		        	Message message = handler.obtainMessage(0, path);
		        	handler.sendMessage(message);
			}
        }.start();
	}

    //從網絡中加載,返回Bitmap
    private static Bitmap loadImageFromUrl(String url){
            URL m;

            InputStream i = null;

            BufferedInputStream bis = null;

            ByteArrayOutputStream bos = null;

            int BUFFER_SIZE = 1024 * 16;

            byte[] data = new byte[BUFFER_SIZE];

            int read = -1;

            Bitmap bitmap = null;

            try {

               m = new URL(url);

               i = m.openStream();

               bis = new BufferedInputStream(i, BUFFER_SIZE);

               bos = new ByteArrayOutputStream(BUFFER_SIZE);

               while( (read=bis.read(data) ) != -1 ){

                    bos.write(data, 0, read);

               }

               bis.close();

               // The result is null when the URL cannot be read or the collected bytes do not
               // decode as an image.
               bitmap = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.toByteArray().length);

            } catch (Exception e) {

               Log.i("-=-LOG-=-", "Exception:"+e.getMessage());

            }finally{

               if(i!=null){

                   try {

                      i.close();

                   } catch (Exception e2) {

                      Log.i("-=-LOG-=-", "Exception:"+e2.getMessage());

                   }

               }

            }

            return bitmap;

    }
    
    /** 
    * 功能:保存网络的图片到SD卡 
    * @param bitmap 要保存的图片 
    * @param name 保存的图片名 
    * @return 保存后的图片路径 
    * @throws IOException 
    */
	private static String saveOnlinePictureToCard(Bitmap bitmap, String name)
        throws IOException {
		// 创建 文件夹
		File myFileDir = new File(SDPATH);
		if (!myFileDir.exists()) {
			// mkdir creates only the last directory level, so the storage root must already exist.
			myFileDir.mkdir();
		}
		// For name "abc" this gives SDPATH + "-++++abc.JPEG", a file inside the qsz directory
		// because SDPATH ends with a slash.
		String tgtPath = SDPATH + "-++++" + name + ".JPEG";

		File myOnlineFile = new File(tgtPath);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myOnlineFile));

		// Quality 100 is the highest JPEG setting; an existing file with the same name is
		// overwritten.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();

		return tgtPath;

	}

}

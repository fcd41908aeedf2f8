/*
 * Drives a two-tab screen for a company account: one tab changes the password, the other shows and
 * replaces two document images held in tax_text_view and business_text_view. initWidget binds the
 * views, makes the activity their click listener and calls loadData, which posts a QYZS request
 * and loads any stored image URLs into the two views. Submitting the form checks the fields and
 * posts an MPwd request, while tapping an image opens SelectPicActivity. onActivityResult copies
 * the request code into the shared field type and shows the returned bitmap, and UpdateIcon reads
 * type again to snapshot the matching view and upload it.
 */
package com.sq.jzq.company;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sq.jzq.BaseActivity;
import com.sq.jzq.R;
import com.sq.jzq.bean.DeleteItemResult;
import com.sq.jzq.bean.User;
import com.sq.jzq.bean.Yyzz;
import com.sq.jzq.my.SelectPicActivity;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.RestTask;
import com.sq.jzq.util.RestUtil;
import com.sq.jzq.util.VolleyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity {
    /** 拍照 */  
    private static final int PHOTO_GRAPH = 1;  
    /** 无 */  
    private static final int NONE = 0;  
    /** 选择 */  
    private static final int PHOTO_ZOOM = 2;  
    /** 结果 */  
    private static final int PHOTO_RESOULT = 3; 
    
    
    
    private LinearLayout company_change_pwd_ll; //修改密码布局
    private LinearLayout company_info_ll; //公司信息布局
    
    private LinearLayout change_pwd; //修改密码
    private LinearLayout company_info; //公司信息
    
    private TextView company_changepwd_tag;
    private TextView company_info_tag;
    
    private View line_bule_l;
    private View line_bule_r;
    
    private EditText et_uppass_pwd;//原密码
    private EditText et_uppass_nwd;//新密码
    private EditText et_uppass_nwd_two;//再次新密码
    
    private ImageView tax_text_view;
    private ImageView business_text_view;
    
    private Button bt_registration;
    
    private String []UploadData = {"从图库中选择","拍照","取消"};
    /**
     * Request code of the latest activity result, kept as text: "6" stands for tax_text_view and
     * "5" for business_text_view. onActivityResult writes it and UpdateIcon.update reads it, so it
     * must be set before an upload starts.
     */
    private String type = "6";
   

    @Override
    public void initWidget() {
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_change_pwd);
        company_change_pwd_ll = (LinearLayout) findViewById(R.id.company_change_pwd_ll);
        company_info_ll = (LinearLayout) findViewById(R.id.company_info_ll);
        change_pwd = (LinearLayout) findViewById(R.id.change_pwd);
        company_info = (LinearLayout) findViewById(R.id.company_info);
        company_changepwd_tag = (TextView) findViewById(R.id.company_changepwd_tag);
        company_info_tag = (TextView) findViewById(R.id.company_info_tag);
        line_bule_l = findViewById(R.id.line_bule_l);
        line_bule_r = findViewById(R.id.line_bule_r);
        tax_text_view = (ImageView) findViewById(R.id.tax_text_view);
        business_text_view = (ImageView) findViewById(R.id.business_text_view);
        
        et_uppass_pwd  = (EditText) findViewById(R.id.et_uppass_pwd);
        et_uppass_nwd  = (EditText) findViewById(R.id.et_uppass_nwd);
        et_uppass_nwd_two  = (EditText) findViewById(R.id.et_uppass_nwd_two);
        bt_registration  = (Button) findViewById(R.id.bt_registration);
        
        // The activity itself is the listener for these five views, and their ids are the cases
        // handled in widgetClick.
        company_change_pwd_ll.setOnClickListener(this);
        bt_registration.setOnClickListener(this);
        company_info_ll.setOnClickListener(this);
        tax_text_view.setOnClickListener(this);
        business_text_view.setOnClickListener(this);
      
       // Runs only after the ImageViews are bound, because the response callback draws into them.
       loadData();
    }

    
    //请求企业资料信息
    private void loadData() {
        Map<String,String>params=new HashMap<String, String>();
        // The whole request is a JSON string sent as the form value of key "id", with the session
        // id spliced into it as text.
        params.put("id","{\"Ac\":\"QYZS\",\"Para\":{\"Sid\":\""+ User.sessionId + "\"}}");
        new VolleyUtil(){
            public void analysisData(String response) {
                Yyzz s = GsonUtils.json2bean(response, Yyzz.class);
                
                // Stu equal to 1 means success; a null parse result or any other status only shows
                // a generic server error toast.
                if (s != null && s.Stu == 1) {
                    // An empty URL skips loading, so that view keeps whatever image the layout
                    // gives it.
                    if(!("".equals(s.Rst.S))){
                        ImageLoader.getInstance().displayImage(s.Rst.S, tax_text_view);
                    }
                    if(!("".equals(s.Rst.Y))){
                        ImageLoader.getInstance().displayImage(s.Rst.Y, business_text_view);
                    }
                }else{
                    Toast.makeText(ChangePwdActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
                }
            };
            }.volleyStringRequestPost(this, params);
    }
    
    //修改密码提交数据给后台
        private void changePasswordDate(){
        Map<String,String>params=new HashMap<String, String>();
        // Both passwords go through JSONObject.quote, so a quote or backslash typed by the user is
        // escaped: ab"c is sent as "ab\"c". The new password is read from the second field, which
        // matches the first after the check in widgetClick.
        params.put("id","{\"Ac\":\"MPwd\",\"Para\":{\"Pwd\":" + JSONObject.quote(et_uppass_pwd.getText().toString())+",\"NPwd\":" + JSONObject.quote(et_uppass_nwd_two.getText().toString()) + ",\"Sid\":\"" +  User.sessionId + "\"}}");
        new VolleyUtil(){
            @Override
            public void analysisData(String response) {
                DeleteItemResult s = GsonUtils.json2bean(response, DeleteItemResult.class);
                
                if (s != null && s.Stu == 1) {
                    // Scd equal to 1 means the server accepted the change, and the screen closes
                    // after the message; any other Scd shows the server message and keeps the form
                    // open for another try.
                    if(s.Rst.Scd == 1){
                        Toast.makeText(ChangePwdActivity.this,s.Rst.Msg,Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(ChangePwdActivity.this,s.Rst.Msg,Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ChangePwdActivity.this, "服务器端发生异常，请稍后重试!", Toast.LENGTH_SHORT).show();
                }
            
            }
        }.volleyStringRequestPost(this, params);   
    }
    
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        case R.id.bt_registration://提交
            // Fields are trimmed only for the empty test, so a field of spaces counts as empty,
            // but the match below compares untrimmed text: " abc" and "abc" are reported as not
            // matching.
            if(!"".equals(et_uppass_pwd.getText().toString().trim()) && !"".equals(et_uppass_nwd.getText().toString().trim()) && !"".equals(et_uppass_nwd_two.getText().toString().trim())){
                if(et_uppass_nwd.getText().toString().equals(et_uppass_nwd_two.getText().toString())){
                    changePasswordDate();
                }else{
                    Toast.makeText(this,"您输入的两次密码不匹配",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this,"您输入的密码不能为空",Toast.LENGTH_SHORT).show();
            }
            break;
        // Selects the password tab by showing the left indicator and the password panel and hiding
        // the right ones.
        case R.id.company_change_pwd_ll://企业密码修改
            line_bule_l.setVisibility(View.VISIBLE);
            line_bule_r.setVisibility(View.GONE);
            
            change_pwd.setVisibility(View.VISIBLE);
            company_info.setVisibility(View.GONE);
            break;
        // Selects the document tab, the mirror of the case above.
        case R.id.company_info_ll: //企业资料上传
            line_bule_l.setVisibility(View.GONE);
            line_bule_r.setVisibility(View.VISIBLE);
            
            change_pwd.setVisibility(View.GONE);
            company_info.setVisibility(View.VISIBLE);
            break;
        case R.id.tax_text_view: //点击图片进入选择
            Intent intent = new Intent();
            intent.setClass(this, SelectPicActivity.class);
            intent.putExtra("type", "icon");
            // Request code 6 comes back to onActivityResult and becomes type "6", which routes the
            // picked image to tax_text_view.
            startActivityForResult(intent, 6);
            break;
        case R.id.business_text_view: //点击图片进入选择
            
            Intent intent2 = new Intent();
            intent2.setClass(this, SelectPicActivity.class);
            intent2.putExtra("type", "icon");
            // Request code 5 becomes type "5", which routes the picked image to
            // business_text_view.
            startActivityForResult(intent2, 5);
            break;
            
        default:
            break;
        }
        
    }
    
    
  //设置要显示的对话框的内容   
    private void chooseDialog(){  
        Dialog dialog = new AlertDialog.Builder(this)  
                            .setTitle("编辑")  
                            .setItems(UploadData, new DialogInterface.OnClickListener() {  
                                  
                                @Override  
                                public void onClick(DialogInterface dialog, int which) {  
                                    if(which==0){  
                                        //选择本地相册  
                                        Intent intent = new Intent(Intent.ACTION_PICK, null);  
                                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
                                        startActivityForResult(intent, PHOTO_ZOOM); 
                                    }  
                                      
                                    else if(which==1){  
                                        //拍照  
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"temp_enterprise.jpg")));  
                                        startActivityForResult(intent, PHOTO_GRAPH);  
                                    }  
                                      
                                    else if(which==2){  
                                        dialog.cancel();  
                                    }  
                                      
                                }  
                            })  
                            .create();  
          
        dialog.show();  
    }  
    
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // Stored before the result code is checked, so even a result that is ignored below still
        // overwrites type.
        type = requestCode + "";
        // 拍照  
        switch (resultCode) {  
        // Only a result code equal to PHOTO_GRAPH (1) is handled; any other result, including a
        // cancelled pick, does nothing beyond updating type. An upload starts only if one of the
        // two paths below yields a bitmap.
        case PHOTO_GRAPH:  
            Bitmap image = null;
            if(data != null) {
                Uri mImageCaptureUri = data.getData();
                // With a content URI the full bitmap is read through the content resolver; without
                // one the code falls back to a bitmap passed in the "data" extra.
                if (mImageCaptureUri != null) {
                try {
                    image = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                    if (image != null) {
                        if ("5".equals(type)) {
                            business_text_view.setImageBitmap(image);
                        } else if ("6".equals(type)) {
                            tax_text_view.setImageBitmap(image);
                        }
                    }
                } catch (Exception e) {
                    // If getBitmap throws, image stays null, so the upload below is skipped.
                    e.printStackTrace();
                }
                } else {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        image = extras.getParcelable("data");
                        if (image != null) {
                            if ("5".equals(type)) {
                                business_text_view.setImageBitmap(image);
                            } else if ("6".equals(type)) {
                                tax_text_view.setImageBitmap(image);
                            }                        
                         }
                    }
                }
            }            
            //上传图片至服务器
            if (image != null) new UpdateIcon().update(type);           
            break;  
        }  
    } 
    //分割图片
    public void startPhotoZoom(Uri uri) {  
          
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        // 设置裁剪  
        intent.putExtra("crop", "true");  
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        // outputX outputY 是裁剪图片宽高  
        intent.putExtra("outputX", 130);  
        intent.putExtra("outputY", 130);  
        intent.putExtra("return-data", true);  
        startActivityForResult(intent, PHOTO_RESOULT);  
    }  
    
    
    /**
     * 上传图片
     *
     */
  public class UpdateIcon implements RestTask.ResponseCallback {
        
        /**
         * Snapshot of the on-screen ImageView, not the bitmap that was picked, so the uploaded
         * picture is what the view currently draws.
         */
        Bitmap img;
        /**
         * Progress dialog shown while the request runs; both callbacks dismiss it.
         */
        private AlertDialog adUpdateIcon;
        
        public void update(String t) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // T carries the request code, telling the server which of the two documents the
                // file is for.
                String req = "{\"Ac\":\"TPSC\",\"Para\":{\"SId\":\"" + User.sessionId + "\",\"T\":\"" + t + "\"}}";
                params.add(new BasicNameValuePair("id", req));
                // Reads the outer field type rather than the parameter t; both hold the same value
                // when called from onActivityResult.
                if ("5".equals(type)) {
                    business_text_view.setDrawingCacheEnabled(true);
                    // getDrawingCache returns the cached bitmap only while caching is enabled, so
                    // the bitmap is made inside that window.
                    img = Bitmap.createBitmap(business_text_view.getDrawingCache());
                    business_text_view.setDrawingCacheEnabled(false);
                } else if ("6".equals(type)) {
                    tax_text_view.setDrawingCacheEnabled(true);
                    img = Bitmap.createBitmap(tax_text_view.getDrawingCache());
                    tax_text_view.setDrawingCacheEnabled(false);
                }                
                // Fixed name in the app's external cache directory, so each upload overwrites the
                // file from the previous one.
                File imgFile = new File(getExternalCacheDir(), "MyImg.png");                          
                FileOutputStream fos = new FileOutputStream(imgFile);
                // PNG is lossless, so Android ignores the quality argument of 0.
                img.compress(Bitmap.CompressFormat.PNG, 0, fos);
                // The file is flushed and closed before the task is built, so the whole image is
                // on disk when the request reads it.
                fos.flush();
                fos.close();
                RestTask postTask = RestUtil.obtainMultipartPostTask("http://www.upload-host.example/Photo", params, imgFile, "MyImg.png");
                postTask.setResponseCallback(this);
                postTask.execute();
                // Shown only after execute returns; the custom layout is set on its window after
                // show.
                adUpdateIcon = new AlertDialog.Builder(ChangePwdActivity.this).create();
                adUpdateIcon.show();
                adUpdateIcon.getWindow().setContentView(R.layout.dialog);
            } catch (Exception e) {
                // Any failure above, such as img still null when type is neither "5" nor "6" or a
                // file write error, ends here with a log line and an upload failure toast, and no
                // dialog is shown.
                Log.i("-=-LOG-=-", "Exception:" + e.getMessage());
                Toast.makeText(ChangePwdActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
        
        public void onRequestSuccess(String response) {
            
            try {
                JSONObject entity = new JSONObject(response);
                // Stu is compared as text; getString returns the value as a string, so a numeric 1
                // in the JSON also matches "1".
                if (entity.getString("Stu").equals("1")) {
                    JSONObject result = entity.getJSONObject("Rst");
                    if (result == null) {
                        Log.i("-=-LOG-=-", response);
                    } else {
                        if(result.getString("Scd").equals("1")){
                            if("1".equals(type)){
                            }
                        }
                        // The server message is shown for any Scd value, success or not.
                        Toast.makeText(getApplicationContext(), result.getString("Msg"), Toast.LENGTH_LONG).show(); 
                    }
                } else {
                    Log.i("-=-LOG-=-", "Json Error -- Status:" + entity.getString("Stu") + ",Message:" + entity.getString("Msg"));
                }
            } catch (JSONException e) {
                // A missing key such as Stu, Rst or Msg throws JSONException, which is only
                // logged; the dialog is still dismissed below.
                Log.i("-=-LOG-=-", e.getMessage());
            }
            if(adUpdateIcon!=null) {
                adUpdateIcon.dismiss();              
            }
        }
        
        /**
         * Every request error, whatever its cause, is reported to the user as no network.
         */
        public void onRequestError(Exception error) {
            if(adUpdateIcon!=null) {
                adUpdateIcon.dismiss();
            }
            Toast.makeText(ChangePwdActivity.this, "没有网络", Toast.LENGTH_SHORT).show();
        }
    }  
}

/*
 * Posts one fixed COMS request through VolleyUtil, then parses the reply into CompanyResult and
 * shows a short error toast unless its Stu equals 1.
 */
package com.sq.jzq.api;

import android.content.Context;
import android.widget.Toast;

import com.sq.jzq.bean.CompanyResult;
import com.sq.jzq.util.GsonUtils;
import com.sq.jzq.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeApi {
    public  void getVip(String code,final Context context) {
      Map<String,String> params=new HashMap<String,String>();
        // The form has a single field whose value is itself a JSON string, with Ac set to COMS and
        // an empty Para object.
        params.put("id","{\"Ac\":\"COMS\",\"Para\":{}}");
       new VolleyUtil(){
           @Override
           public void analysisData(String result) {
               CompanyResult companyResult=GsonUtils.json2bean(result,CompanyResult.class);
               // Calling equals on the constant means a null Stu does not throw. A null, 0 or any
               // other value except 1 shows the toast.
               if(!Integer.valueOf(1).equals(companyResult.Stu)){
                   Toast.makeText(context,"服务器端发生异常，请稍后重试!",Toast.LENGTH_SHORT).show();
               }
           }
       }.volleyStringRequestPost(context,params);
    }
}

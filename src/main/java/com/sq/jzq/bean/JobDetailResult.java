/*
 * Stu plus a single Rst object that mixes sixteen scalar string fields with Lst, a list of YSQ
 * entries.
 */
package com.sq.jzq.bean;

import java.util.List;

public class JobDetailResult {
    public Integer Stu;
    public JobDetail Rst;
    public class  JobDetail{
     public List<YSQ> Lst;
     public String  A;
     public String BD;
     public String CN;
     public String ED;
     public String JT;
     public String S;
     public String U;
     public String UID;
     public String  T;
     public String  R;
     public String  Id;
     public String  GC;
     public String  JC;
     public String  GZ;
     public String  PC;
     public String  RT;
     /**
      * YSQ is an inner class of the inner class JobDetail. Creating one directly needs a JobDetail
      * instance, which in turn needs a JobDetailResult. Each entry holds only PH and NE.
      */
     public  class YSQ{
      public String PH;
      public String NE;
     }
    }
}

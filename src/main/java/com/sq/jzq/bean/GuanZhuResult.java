/*
 * Stu plus an Rst object holding Msg and Scd.
 */
package com.sq.jzq.bean;

public class GuanZhuResult {
    public Integer Stu;
    public GuanZhuDetail Rst;
    public class  GuanZhuDetail{
      public  String Msg;
      /**
       * Scd is a primitive int, unlike the Integer Scd in DeleteItemResult, so it is never null
       * and reads 0 when unset.
       */
      public  int Scd;
    }
}

/*
 * Stu plus a single Rst object holding an Integer Scd and four strings: Sid, Etype, Msg and PH.
 */
package com.sq.jzq.bean;

public class LoginResult {
    public Integer Stu;
    public LongResult Rst;
    public class  LongResult{
     public Integer Scd;
     public String  Sid;
     public String  Etype;
     public String  Msg;
     public String  PH;
    }

}

/*
 * Stu plus a single Rst object that holds Lst, a list of plain strings, alongside twelve scalar
 * string fields from RN through INR.
 */
package com.sq.jzq.bean;

import java.util.List;

public class MyDate {
    public Integer Stu;
    public MyInfoResult Rst;
    public class  MyInfoResult{
     public List<String>Lst;
    public String RN;
    public String ID;
    public String P;
    public String M;
    public String IH;
    public String A;
    public String EM;
    public String G;
    public String Q;
    public String S;
    public String IT;
    public String INR;
    }
}

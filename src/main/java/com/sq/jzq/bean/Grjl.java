/*
 * Stu plus an Rst object holding one string, U.
 */
package com.sq.jzq.bean;

public class Grjl {
    public Integer Stu;
    public GrjlResult Rst;
    public class  GrjlResult{
     public String U;
    }
}

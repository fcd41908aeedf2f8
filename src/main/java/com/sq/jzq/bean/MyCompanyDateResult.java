/*
 * Unlike the other beans, Rst here is itself a list, with no wrapping object or Lst field. Each
 * CompanyDateResult entry holds thirteen string fields.
 */
package com.sq.jzq.bean;

import java.util.List;

public class MyCompanyDateResult {
    public Integer Stu;
    public List<CompanyDateResult> Rst;
    public class  CompanyDateResult{
     public String CN;
     public String LO;
     public String CU;
     public String TL;
     public String ME;
     public String CE;
     public String CNE;
     public String INS;
     public String SE;
     public String DL;
     public String CT;
     public String ID;
     public String PE;
    }
}

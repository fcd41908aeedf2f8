/*
 * Stu plus Rst wrapping Lst, a list of Wanted records with six string fields, including GR,
 * REGDATE and JN.
 */
package com.sq.jzq.bean;

import java.util.List;

public class VIPWantedResult {
    public Integer Stu;
    public VipResult Rst;
    public class  VipResult{
     public List<Wanted>Lst;
    }
    public class  Wanted{
     public String GR;
     public String REGDATE;
     public String RE;
     public String Id;
     public String RT;
     public String JN;
    }
}

/*
 * Process-wide static state for the resume being built. Any class can read or write these fields
 * directly with no locking. The string fields start as "" and progressCount starts at 0, while the
 * File, byte array and every list start as null until some code assigns them.
 */
package com.ixdatix.spucommunicator.jobportal_new.other;

import com.ixdatix.spucommunicator.jobportal_new.beans.PersonalInfo;
import com.ixdatix.spucommunicator.jobportal_new.beans.Work;
import com.ixdatix.spucommunicator.jobportal_new.beans.education;
import com.ixdatix.spucommunicator.jobportal_new.beans.project;
import com.ixdatix.spucommunicator.jobportal_new.beans.referance;
import com.ixdatix.spucommunicator.jobportal_new.beans.skill;

import java.io.File;
import java.util.ArrayList;

public class Global {
    public static String ChooseFile = "";
    public static File ChooseFilepath ;
    public static byte[] Profimage ;

    /**
     * A static int with no initializer, so it reads 0 until it is set.
     */
    public static int progressCount;
    public static String Name = "";
    public static String Contact = "";
    public static String Title = "";
    public static String Email = "";
    public static String DOB = "";
    public static String Gender = "";
    public static String careerobjective = "";
    public static String Declaration = "";
    public static String Date = "";
    public static String Place = "";
    public static String MaritalStatus = "";
    public static String KnownLanguages = "";
    public static String Nationality = "";
    /**
     * The six lists are null at class load; code that iterates or adds to them must create them
     * first or it throws a NullPointerException.
     */
    public static ArrayList<skill> skillList;
    public static ArrayList<PersonalInfo> personalInfosList;
    public static ArrayList<project> projectList;
    public static ArrayList<Work> workList;
    public static ArrayList<education> educationList;
    public static ArrayList<referance> referanceList;

}

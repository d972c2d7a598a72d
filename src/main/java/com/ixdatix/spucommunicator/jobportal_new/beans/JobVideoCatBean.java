/*
 * An empty bean type: it holds no fields and declares no methods.
 */
package com.ixdatix.spucommunicator.jobportal_new.beans;

public class JobVideoCatBean {
}

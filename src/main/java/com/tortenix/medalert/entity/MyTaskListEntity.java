/*
 * Wraps a list of user tasks with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户任务信息
 * 
 */
public class MyTaskListEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 5949530675528913943L;

    public List<MyTaskDetailEntity> data;
}

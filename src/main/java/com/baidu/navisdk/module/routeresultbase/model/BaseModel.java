package com.baidu.navisdk.module.routeresultbase.model;

/**
 * 所有 Model 的基类
 */
public abstract class BaseModel {
}

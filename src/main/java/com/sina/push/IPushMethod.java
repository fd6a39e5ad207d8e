package com.sina.push;

/**
 * 对外提供接口的父类
 * 
 */
public interface IPushMethod {

}

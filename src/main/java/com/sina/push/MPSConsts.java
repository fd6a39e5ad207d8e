package com.sina.push;

/**
 * MPS常量信息
 * 
 * 
 */
public class MPSConsts {

}

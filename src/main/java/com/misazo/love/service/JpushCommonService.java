/*
 * Subclasses JPush's JCommonService without adding or overriding anything.
 */
package com.misazo.love.service;

import cn.jpush.android.service.JCommonService;

public class JpushCommonService extends JCommonService{

}

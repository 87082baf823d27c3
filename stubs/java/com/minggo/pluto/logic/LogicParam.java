// Stand-in for the request framework's LogicParam (base of the app's MyParam): written from the app's calls.
package com.minggo.pluto.logic;

/**
 * 请求参数类的基类
 */
public class LogicParam {
}

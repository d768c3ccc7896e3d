package cn.melrarix.mc.ui.indentInfo;

import cn.melrarix.mc.ui.activeShow.RouteShareInfo;

/**
 * 红包分享信息（与专线分享信息同样的字段）
 */
public class RPInfo extends RouteShareInfo {
}

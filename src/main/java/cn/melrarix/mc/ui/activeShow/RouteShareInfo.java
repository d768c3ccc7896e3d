/*
 * Content used to share a route: title, description, target page link and image link, all
 * read-only strings.
 */
package cn.melrarix.mc.ui.activeShow;

/**
 * 专线分享信息
 */
public class RouteShareInfo {
	String title;
	String description;
	String webPageUrl;
	String imgUrl;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}

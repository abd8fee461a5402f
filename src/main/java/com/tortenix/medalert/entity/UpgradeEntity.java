/*
 * Upgrade check reply holding the app id, whether an upgrade is needed, the new version code, a
 * description and a download URL, all as strings.
 */
package com.tortenix.medalert.entity;

public class UpgradeEntity extends BaseEntity {
	private static final long serialVersionUID = 6182276617726650587L;

	/** AppId */
	public String appId;
	/** 是否需要升级 */
	public String needupgrade;
	/** 新版本号 */
	public String versioncode;
	/** 升级描述 */
	public String descrip;
	/** 下载路径 */
	public String downloadurl;
	public String id;
}

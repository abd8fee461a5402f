package com.tortenix.medalert.entity;

/**
 * level is a primitive int, so it reads 0 when absent, while userId, payType, groupId and wxId are
 * boxed and can be null.
 */
public class UserEntity extends BaseEntity{

	private static final long serialVersionUID = 7970914111843768126L;
	/**
	 * 令牌ID
	 */
	public String tokenId;
	/** 用户ID */
	public Long userId;

	/** 姓名 */
	public String userName;
	
	/** 手机号码 */
	public String mobilePhone;

	/** 微信昵称 */
	public String wxNickname;

	/** 微信用户头像URL */
	public String wxHeadimgurl;

	/** 微信Unionid */
	public String wxUnionid;
	/** 不良记录条数 */
	public String badRecordCount;
	/** 用户等级 */
	public int level;
	/** 积分 */
	public String point;
	/** 职业 */
	public String profession;
	/** 毕业院校 */
	public String university;
	/** 头像图片地址 */
	public String photoPath;
	/** 擅长领域 */
	public String goodField;
	/** 支付方式 */
	public Long payType;
	/** 支付账号 */
	public String payAccount;
	/** 支付账户姓名 */
	public String payName;
	/** 邮箱地址 */
	public String mailAddress;
	/** 验证码 */
	public String smsCode;
	/** 用户关联的群ID */
	public Long groupId;
	/** 用户关联的微信ID */
	public Long wxId;
	
	/**
	 * Unlike the other fields, this one has no label.
	 */
	public String redirectUrl;

}

/*
 * A serializable bean for a logged-in user's profile: account, identity, contact, work-unit, post,
 * education and security flags, plus a nested CompanyModel. Most accessors just read or write
 * their field, so unset strings come back as null. getCompanyInfo, getEmail and getName differ
 * because they never return null. getEmail and getName also write their "" fallback back into the
 * field, so a read can change the stored state.
 */
package com.hb.weex.net.model.user;

import java.io.Serializable;

/**
 * Java serialization walks every field, so serializing a user with a non-null companyInfo succeeds
 * only if CompanyModel is itself Serializable.
 */
public class UserModel implements Serializable{
	
	
	private boolean cryptoguard;//是否有密保
	private String cardId;
	private String address;
	private CompanyModel companyInfo;//公司信息
	/**
	 * The accessors for this flag are isCompletionInfo and setCompletionInfo, so bean tools see
	 * the property as completionInfo. Like the other booleans here, it defaults to false until
	 * set.
	 */
	private boolean isCompletionInfo;//是否完成信息
	private String department;// 科室
	private String displayPhotoUrl;//头像
	private String education;// 学历
	private String email;//邮箱
	private boolean fillSecretCerNumber;//是否填写安全证书
	private String graduationMajor;// 毕业专业
	/**
	 * The class keeps several similar fields side by side: cardId and identityCardNo, name and
	 * userName, and phoneNumber, telNumber and telephone. Each has its own getter and setter with
	 * no syncing between them, so code must read the same one it wrote.
	 */
	private String identityCardNo;
	private String job;// 工种
	private String jobTitle;// 职称
	private String jobTitleId;// 职称ID
	private String areaCode;
	private String areaName;
	private String account;// 用户账号;
	private String name;// 用户姓名
	private String unitID;// 单位ID
	private String unitName;// 单位名称
	private String postName;// 岗位名称
	private String postId;// 岗位ID
	private String phoneNumber;
	private String postCode;// 工号
	private String grade;// 层级
	private String reviewUnit;// 考核单位
	private String secretCerNumber;// 安全证书
	/**
	 * This is an int code with no range check. An unset value reads as 0.
	 */
	private int sex;//性别
	private String telNumber;//电话
	private String unit;// 单位
	private String userImage;// 用户头像
	private String userName;// 用户姓名
	private String qq;// QQ账号
	private String university;// 毕业学校
	private String userId;// 用户Id
	private String participatingMajor;// 所学专业
	private String workUnit;// 工作单位
	private String workUnitId;// 工作单位ID
	private String telephone;
	private String accountName;

	public String getAccount() {
		return account;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAddress() {
		return address;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCardId() {
		return cardId;
	}

	/**
	 * When companyInfo is null, a new CompanyModel is returned but not stored in the field.
	 * Changes made to that returned object are lost, and each call hands back a different empty
	 * instance until setCompanyInfo is called.
	 */
	public CompanyModel getCompanyInfo() {//使返回不为空
		if (companyInfo == null) {
			return new CompanyModel();
		}
		return companyInfo;
	}

	public String getDepartment() {
		return department;
	}

	public String getDisplayPhotoUrl() {
		return displayPhotoUrl;
	}

	public String getEducation() {
		return education;
	}

	public String getEmail() {
		// A null email is replaced by "" and saved into the field. From then on the field holds
		// "", not null, and serialization will carry that "".
		if (email == null) {
			email = "";
		}
		return email;
	}

	public String getGrade() {
		return grade;
	}

	public String getGraduationMajor() {
		return graduationMajor;
	}

	public String getIdentityCardNo() {
		return identityCardNo;
	}

	public String getJob() {
		return job;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getJobTitleId() {
		return jobTitleId;
	}

	public String getName() {
		// This works like getEmail: the first read of a null name stores "", so the name can never
		// be null again after a call. userName does not get this fallback.
		if (name == null) {
			name = "";
		}
		return name;
	}

	public String getParticipatingMajor() {
		return participatingMajor;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getPostId() {
		return postId;
	}

	public String getPostName() {
		return postName;
	}

	public String getQq() {
		return qq;
	}

	public String getReviewUnit() {
		return reviewUnit;
	}

	public String getSecretCerNumber() {
		return secretCerNumber;
	}

	/**
	 * This returns the raw code. Callers map it to a label, and an unset sex gives 0.
	 */
	public int getSex() {
		return sex;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getUnit() {
		return unit;
	}

	public String getUnitID() {
		return unitID;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getUniversity() {
		return university;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getUserName() {
		return userName;
	}

	public String getWorkUnit() {
		return workUnit;
	}

	public String getWorkUnitId() {
		return workUnitId;
	}

	public boolean isCompletionInfo() {
		return isCompletionInfo;
	}

	public boolean isCryptoguard() {
		return cryptoguard;
	}

	public boolean isFillSecretCerNumber() {
		return fillSecretCerNumber;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * The setter accepts null. getCompanyInfo then goes back to returning fresh empty instances.
	 */
	public void setCompanyInfo(CompanyModel companyInfo) {
		this.companyInfo = companyInfo;
	}

	public void setCompletionInfo(boolean isCompletionInfo) {
		this.isCompletionInfo = isCompletionInfo;
	}

	public void setCryptoguard(boolean cryptoguard) {
		this.cryptoguard = cryptoguard;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDisplayPhotoUrl(String displayPhotoUrl) {
		this.displayPhotoUrl = displayPhotoUrl;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFillSecretCerNumber(boolean fillSecretCerNumber) {
		this.fillSecretCerNumber = fillSecretCerNumber;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setGraduationMajor(String graduationMajor) {
		this.graduationMajor = graduationMajor;
	}

	public void setIdentityCardNo(String identityCardNo) {
		this.identityCardNo = identityCardNo;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setJobTitleId(String jobTitleId) {
		this.jobTitleId = jobTitleId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParticipatingMajor(String participatingMajor) {
		this.participatingMajor = participatingMajor;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setReviewUnit(String reviewUnit) {
		this.reviewUnit = reviewUnit;
	}

	public void setSecretCerNumber(String secretCerNumber) {
		this.secretCerNumber = secretCerNumber;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}

	public void setWorkUnitId(String workUnitId) {
		this.workUnitId = workUnitId;
	}

}

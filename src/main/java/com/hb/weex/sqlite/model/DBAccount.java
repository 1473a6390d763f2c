/*
 * Maps one account's profile to a row of the T_ACCOUNT table through ActiveAndroid. Each private
 * String field is bound to a column of the same name by its @Column annotation. The getters and
 * setters read and write those fields with no conversion or checks. The class only holds values:
 * loading and saving go through the inherited Model methods, so a setter changes the stored row
 * only once the caller saves the object.
 */
package com.hb.weex.sqlite.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "T_ACCOUNT")
public class DBAccount extends Model {

    /**
     * Every column is a String, so numeric-looking codes and ids are kept as text exactly as set,
     * and a field that is never set stays null.
     */
    @Column(name = "postCode")
    private String postCode;// 邮编
    
    /**
     * userImage and headImgUrl are separate columns, and nothing in this class copies one into the
     * other, so callers must set whichever one they later read.
     */
    @Column(name = "userImage")
    private String userImage;// 用户头像
    
    /**
     * telephone and phoneNumber are likewise independent fields with no link kept between them.
     */
    @Column(name = "telephone")
    private String telephone;// 联系电话
    
    @Column(name = "address")
    private String address;// 住址
    
    /**
     * workUnit/workUnitId and unit/unitId each pair a display value with an id, but every field is
     * set on its own, so keeping a name and its id consistent is left to the caller.
     */
    @Column(name = "workUnit")
    private String workUnit;// 工作单位
    
    /**
     * userId is an ordinary column, not the row key: ActiveAndroid's own Model id identifies the
     * row, and no uniqueness on userId is declared here.
     */
    @Column(name = "userId")
    private String userId;// 用户id
    
    @Column(name = "account")
    private String account;// 用户账号
    
    @Column(name = "password")
    private String password;// 用户密码
    
    @Column(name = "headImgUrl")
    private String headImgUrl;// 头像URL
    
    @Column(name = "sex")
    private String sex;// 性别
    
    @Column(name = "username")
    private String username;// 用户姓名
    
    @Column(name = "phoneNumber")
    private String phoneNumber;// 手机号
    
    @Column(name = "email")
    private String email;// 邮箱
    
    @Column(name = "postId")
    private String postId;// 岗位
    
    @Column(name = "postName")
    private String postName;// 岗位名称
    
    @Column(name = "unit")
    private String unit;// 单位
    
    @Column(name = "department")
    private String department;// 部门
    
    @Column(name = "job")
    private String job;// 职务
    
    /**
     * Stores raw JSON text that this class never parses. Its accessors are named
     * getCompanyInfoJson and setCompanyInfoJson rather than after the field.
     */
    @Column(name = "companyInfo")
    private String companyInfo;// 单位信息JSON
    
    @Column(name = "unitId")
    private String unitId;// 单位Id
    
    /**
     * areaCode and areaName are stored side by side with no check that the name matches the code.
     */
    @Column(name = "areaCode")
    private String areaCode;// 常住省市县id
    
    @Column(name = "areaName")
    private String areaName;// 常住省市县名称
    
    @Column(name = "qq")
    private String qq;// QQ账号
    
    @Column(name = "university")
    private String university;// 学校
    
    @Column(name = "graduationMajor")
    private String graduationMajor;// 毕业专业
    
    @Column(name = "education")
    private String education;// 学历
    
    /**
     * A plain text column like the others, with no other handling in this class.
     */
    @Column(name = "participatingMajor")
    private String participatingMajor;
    
    @Column(name = "reviewUnit")
    private String reviewUnit;// 审核单位
    
    @Column(name = "grade")
    private String grade;// 职称
    
    @Column(name = "cardId")
    private String cardId;// 身份证
    
    @Column(name = "workUnitId")
    private String workUnitId;// 工作单位Id

    public String getAccount() {
        return account;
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
     * Returns the companyInfo column as stored, either the JSON string or null.
     */
    public String getCompanyInfoJson() {
        return companyInfo;
    }

    public String getDepartment() {
        return department;
    }

    public String getEducation() {
        return education;
    }

    public String getEmail() {
        return email;
    }

    public String getGrade() {
        return grade;
    }

    public String getGraduationMajor() {
        return graduationMajor;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getJob() {
        return job;
    }

    public String getParticipatingMajor() {
        return participatingMajor;
    }

    public String getPassword() {
        return password;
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

    public String getSex() {
        return sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitId() {
        return unitId;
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

    public String getUsername() {
        return username;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public String getWorkUnitId() {
        return workUnitId;
    }

    /**
     * Each setter only assigns its field and accepts null or empty values unchanged. Nothing is
     * written to the database until save(), inherited from Model, runs.
     */
    public void setAccount(String account) {
        this.account = account;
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
     * Stores the JSON string without validating it, so malformed text is saved and returned as is.
     */
    public void setCompanyInfoJson(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGraduationMajor(String graduationMajor) {
        this.graduationMajor = graduationMajor;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setParticipatingMajor(String participatingMajor) {
        this.participatingMajor = participatingMajor;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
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

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public void setWorkUnitId(String workUnitId) {
        this.workUnitId = workUnitId;
    }

}

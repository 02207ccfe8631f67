/*
 * Carries one company's registration profile as a serializable record: address and contacts, bank
 * details, licence and registration numbers, two parallel tax blocks (local and state), and
 * several classifications. Each classification is stored twice, as an int code and a separate name
 * string, and no method links the two, so whoever fills the object must set both. Every accessor
 * reads or writes one field with no validation, so unset strings stay null and unset ints read 0.
 */
package com.sysadex.enterprise.model.company;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
	/**
	 * The fixed serialVersionUID keeps already-serialized instances readable after compatible
	 * field changes. Changing it makes old serialized data fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1410228223585208938L;
	private String address;
	private String bankAddress;
	private String bankName;
	private String busLicenceNo;
	/**
	 * busLicencePic, localTaxPic and stateTaxPic are plain Strings; the class neither loads nor
	 * checks whatever they refer to.
	 */
	private String busLicencePic;
	/**
	 * Region identifiers are Strings here, while OrderDetail stores its province, city and
	 * district ids as ints, so values moving between the two need converting.
	 */
	private String cityId;
	/**
	 * The id is spelled companyID with a capital ID, which gives the accessors getCompanyID and
	 * setCompanyID rather than getCompanyId.
	 */
	private int companyID;
	private String contactPhone;
	private String contactor;
	private String corpRepresent;
	private String districtId;
	/**
	 * entNature and entNatureName form a code/name pair. The same pattern holds for formMode,
	 * scale, taxNature and trade, each followed by its Name field.
	 */
	private int entNature;
	private String entNatureName;
	private String faxNo;
	private int formMode;
	private String formModeName;
	/**
	 * foundDate is a String, so no date parsing or format check takes place. Compare or sort it
	 * only if its format is known to be fixed.
	 */
	private String foundDate;
	private String icRegNo;
	/**
	 * isConOrder and isDefault are ints rather than booleans. The class gives their values no
	 * meaning, so any int is stored, not only 0 or 1.
	 */
	private int isConOrder;
	private int isDefault;
	private String jcName;
	/**
	 * The local tax block (CompNo, Office, Pic, RegNo) mirrors the state tax block below field for
	 * field, and each field is set on its own.
	 */
	private String localTaxCompNo;
	private String localTaxOffice;
	private String localTaxPic;
	private String localTaxRegNo;
	private String mail;
	private String mainBusiness;			
	private String name;
	private String orgCode;
	private String provinceId;
	private String qq;
	/**
	 * Registered capital is kept as a String, so no numeric format or unit is enforced.
	 */
	private String regCapital;
	private int scale;
	private String scaleName;
	private String stateTaxCompNo;
	private String stateTaxOffice;
	private String stateTaxPic;
	private String stateTaxRegNo;
	private int taxNature;
	private String taxNatureName;
	private String telphone;
	private int trade;	
	private String tradeName;
	
	
	/**
	 * Getters return field values directly: for Strings that is the stored reference, and for ints
	 * the 0 default until a setter runs.
	 */
	public String getAddress() {
		return address;
	}
	public String getBankAddress() {
		return bankAddress;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBusLicenceNo() {
		return busLicenceNo;
	}
	public String getBusLicencePic() {
		return busLicencePic;
	}
	public String getCityId() {
		return cityId;
	}
	public int getCompanyID() {
		return companyID;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public String getContactor() {
		return contactor;
	}
	public String getCorpRepresent() {
		return corpRepresent;
	}
	public String getDistrictId() {
		return districtId;
	}
	public int getEntNature() {
		return entNature;
	}
	public String getEntNatureName() {
		return entNatureName;
	}
	public String getFaxNo() {
		return faxNo;
	}
	public int getFormMode() {
		return formMode;
	}
	public String getFormModeName() {
		return formModeName;
	}
	public String getFoundDate() {
		return foundDate;
	}
	public String getIcRegNo() {
		return icRegNo;
	}
	public int getIsConOrder() {
		return isConOrder;
	}
	public String getJcName() {
		return jcName;
	}
	public String getLocalTaxCompNo() {
		return localTaxCompNo;
	}
	public String getLocalTaxOffice() {
		return localTaxOffice;
	}
	public String getLocalTaxPic() {
		return localTaxPic;
	}
	public String getLocalTaxRegNo() {
		return localTaxRegNo;
	}
	public String getMail() {
		return mail;
	}
	public String getMainBusiness() {
		return mainBusiness;
	}
	public String getName() {
		return name;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public String getQq() {
		return qq;
	}
	public String getRegCapital() {
		return regCapital;
	}
	public int getScale() {
		return scale;
	}
	public String getScaleName() {
		return scaleName;
	}
	public String getStateTaxCompNo() {
		return stateTaxCompNo;
	}
	public String getStateTaxOffice() {
		return stateTaxOffice;
	}
	public String getStateTaxPic() {
		return stateTaxPic;
	}
	public String getStateTaxRegNo() {
		return stateTaxRegNo;
	}
	public int getTaxNature() {
		return taxNature;
	}
	public String getTaxNatureName() {
		return taxNatureName;
	}
	public String getTelphone() {
		return telphone;
	}
	public int getTrade() {
		return trade;
	}
	public String getTradeName() {
		return tradeName;
	}
	/**
	 * Reads isDefault but returns int. JavaBeans introspection treats only boolean is-prefixed
	 * methods as readers, so tools that pair accessors by name find setIsDefault with no matching
	 * reader. isConOrder uses the getIsConOrder style instead.
	 */
	public int isDefault() {
		return isDefault;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBusLicenceNo(String busLicenceNo) {
		this.busLicenceNo = busLicenceNo;
	}
	public void setBusLicencePic(String busLicencePic) {
		this.busLicencePic = busLicencePic;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public void setContactor(String contactor) {
		this.contactor = contactor;
	}
	public void setCorpRepresent(String corpRepresent) {
		this.corpRepresent = corpRepresent;
	}
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
	public void setEntNature(int entNature) {
		this.entNature = entNature;
	}
	public void setEntNatureName(String entNatureName) {
		this.entNatureName = entNatureName;
	}
	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
	}
	public void setFormMode(int formMode) {
		this.formMode = formMode;
	}
	public void setFormModeName(String formModeName) {
		this.formModeName = formModeName;
	}
	public void setFoundDate(String foundDate) {
		this.foundDate = foundDate;
	}
	public void setIcRegNo(String icRegNo) {
		this.icRegNo = icRegNo;
	}
	public void setIsConOrder(int isConOrder) {
		this.isConOrder = isConOrder;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public void setJcName(String jcName) {
		this.jcName = jcName;
	}
	public void setLocalTaxCompNo(String localTaxCompNo) {
		this.localTaxCompNo = localTaxCompNo;
	}
	public void setLocalTaxOffice(String localTaxOffice) {
		this.localTaxOffice = localTaxOffice;
	}
	public void setLocalTaxPic(String localTaxPic) {
		this.localTaxPic = localTaxPic;
	}
	public void setLocalTaxRegNo(String localTaxRegNo) {
		this.localTaxRegNo = localTaxRegNo;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public void setMainBusiness(String mainBusiness) {
		this.mainBusiness = mainBusiness;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public void setRegCapital(String regCapital) {
		this.regCapital = regCapital;
	}
	public void setScale(int scale) {
		this.scale = scale;
	}
	public void setScaleName(String scaleName) {
		this.scaleName = scaleName;
	}
	public void setStateTaxCompNo(String stateTaxCompNo) {
		this.stateTaxCompNo = stateTaxCompNo;
	}
	public void setStateTaxOffice(String stateTaxOffice) {
		this.stateTaxOffice = stateTaxOffice;
	}
	public void setStateTaxPic(String stateTaxPic) {
		this.stateTaxPic = stateTaxPic;
	}
	public void setStateTaxRegNo(String stateTaxRegNo) {
		this.stateTaxRegNo = stateTaxRegNo;
	}
	public void setTaxNature(int taxNature) {
		this.taxNature = taxNature;
	}
	public void setTaxNatureName(String taxNatureName) {
		this.taxNatureName = taxNatureName;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public void setTrade(int trade) {
		this.trade = trade;
	}
	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}
	
}

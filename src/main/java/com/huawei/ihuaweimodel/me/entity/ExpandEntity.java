/*
 * Holds extra resume details: two intended places, work-site preferences, and lists of work,
 * education and language entries. Unlike most entities here, it does not implement Serializable.
 * Unknown JSON keys are skipped on read, and null or empty values are dropped on write.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ExpandEntity {

	/**
	 * Both intended places are free text with no checked format.
	 */
	private String intentionPlaceOne;

	private String intentionPlaceTwo;

	private String acceptabilityWorkSite;

	/**
	 * isChangeWorkSite is a String, not a boolean, so its accessors are getIsChangeWorkSite and
	 * setIsChangeWorkSite.
	 */
	private String isChangeWorkSite;

	/**
	 * Each list is null until it is set or read, and NON_EMPTY leaves empty lists out on write.
	 */
	private List<ResumeWorkEntity> employerVOs;

	private List<ResumeEducationEntity> eduExpandVOs;

	private List<ResumeLanguageEntity> languageExpandVOs;

	public String getIntentionPlaceOne() {
		return intentionPlaceOne;
	}

	public void setIntentionPlaceOne(String intentionPlaceOne) {
		this.intentionPlaceOne = intentionPlaceOne;
	}

	public String getIntentionPlaceTwo() {
		return intentionPlaceTwo;
	}

	public void setIntentionPlaceTwo(String intentionPlaceTwo) {
		this.intentionPlaceTwo = intentionPlaceTwo;
	}

	public String getAcceptabilityWorkSite() {
		return acceptabilityWorkSite;
	}

	public void setAcceptabilityWorkSite(String acceptabilityWorkSite) {
		this.acceptabilityWorkSite = acceptabilityWorkSite;
	}

	public String getIsChangeWorkSite() {
		return isChangeWorkSite;
	}

	public void setIsChangeWorkSite(String isChangeWorkSite) {
		this.isChangeWorkSite = isChangeWorkSite;
	}

	public List<ResumeWorkEntity> getEmployerVOs() {
		return employerVOs;
	}

	public void setEmployerVOs(List<ResumeWorkEntity> employerVOs) {
		this.employerVOs = employerVOs;
	}

	/**
	 * getEduVOs and setEduVOs read and write eduExpandVOs, and the language accessors likewise use
	 * languageVOs for languageExpandVOs. The accessor names differ from the field names.
	 */
	public List<ResumeEducationEntity> getEduVOs() {
		return eduExpandVOs;
	}

	public void setEduVOs(List<ResumeEducationEntity> eduExpandVOs) {
		this.eduExpandVOs = eduExpandVOs;
	}

	public List<ResumeLanguageEntity> getLanguageVOs() {
		return languageExpandVOs;
	}

	public void setLanguageVOs(List<ResumeLanguageEntity> languageExpandVOs) {
		this.languageExpandVOs = languageExpandVOs;
	}

}

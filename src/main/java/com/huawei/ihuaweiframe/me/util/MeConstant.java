/*
 * Shared constants for the profile and resume editing screens: integer codes that tell one edit
 * target or result from another, and string keys that name passed values or resume sections. As
 * interface fields they are implicitly public static final, so classes read them by name or by
 * implementing the interface. Two places that must agree on a code or key have to use the same
 * constant, since only the value is compared.
 */
package com.huawei.ihuaweiframe.me.util;

public interface MeConstant {
    /**
     * Every int constant in this interface has a value no other one uses, so a switch over them
     * never folds two names into one case; a new code has to keep that.
     */
    int TO_EDIT_DATE_ORDER = 77;
    int TO_EDIT_USER_PWD_FRAGMENT = 66;
    int TO_EDIT_MAKENAME = 216;
    int TO_EDIT_USER_EMAIL_FRAGMENT = 44;
    int TO_EDIT_USER_ADDRESS_FRAGMENT = 55;
    int TO_EDIT_USER_PHONE_FRAGMENT = 33;
    int TO_EDIT_USERNAME_FRAGMENT = 11;
    int TO_EDIT_USER_POSITION_FRAGMENT = 22;
    int TO_EDIT_PHOTOSELECTOR = 215;
    /**
     * Differs from TO_EDIT_PHOTOSELECTOR (215), so a result handler switching on the code sees two
     * separate cases.
     */
    int TO_EDIT_ADVICESELECTOR = 217;
    /**
     * String keys are compared by exact text, case included, so sender and receiver must use the
     * same constant.
     */
    String NICK_NAME = "nickName";
    String CODE_PHONE_NUMBER = "phone_number";
    String CODE_NAEM_NTITY = "codeName";
    String SUPER_CODE = "superCode";
    /**
     * The two date-order codes carry different values, 666 and 888, so a check for one never
     * matches the other.
     */
    int EDIT_DATE_ORDER_REQUEST_CODE = 666;
    int EDIT_DATE_ORDER_REQUEST_CODE_NO = 888;
    int EDIT_USERNAME_REQUEST_CODE = 111;
    int EDIT_USER_POSITION_REQUEST_CODE = 222;
    int EDIT_USER_PHONE_REQUEST_CODE = 333;
    int EDIT_USER_EMAIL_REQUEST_CODE = 444;
    int EDIT_USER_ADDRESS_REQUEST_CODE = 555;
    int MEINFO_REQUEST_CODE = 777;
    String RESUME_EDITE_POSITION = "position";
    int MYRESUME_REQUEST_CODE = 0x0074;

    /**
     * EDIT_RESUME_TYPE_COUNTY, EDIT_RESUME_COUNTRY and COUNTRY_ENTITY all hold "country", so they
     * are equal by equals() and any of them matches where another is expected.
     */
    String EDIT_RESUME_TYPE_BASIC = "basic";
    String EDIT_RESUME_TYPE_WORK = "work";
    String EDIT_RESUME_TYPE_EDUCATION = "education";
    String EDIT_RESUME_TYPE_LANGUAGE = "language";
    String EDIT_RESUME_TYPE_COUNTY = "country";
    String EDIT_RESUME_TYPE_SCHOOL = "school";
    String EDIT_RESUME_TYPE_MAJOR = "major";
    String EDIT_RESUME_TYPE_DEGREE = "degree";
    String EDIT_RESUME_TYPE_LANGUAGE_NAME = "languageName";
    String EDIT_RESUME_TYPE_RECORD = "record";
    String EDIT_RESUME_TYPE_INTENTION = "intention";
    String EDIT_RESUME_TYPE_INTENTION_PLACE = "intention_place";
    String EDIT_RESUME_TYPE_ACCEPT_WORK_SITE = "accept_work_site";
    String EDIT_RESUME_TYPE_TYPE = "type";
    String EDIT_RESUME_TYPE_NATIONALITY = "nationality"; //国籍
    String EDIT_RESUME_TYPE_COURTYARD = "courtyard";
    String EDIT_RESUME_PHONE = "phone";
    String EDIT_RESUME_ZONE_CODE = "zone_code";
    String EDIT_RESUME_COUNTRY = "country";
    /**
     * Hex and decimal literals are only notation; the int compared at run time is the same either
     * way, and a new request code must not repeat an existing value.
     */
    int EDIT_RESUME_BASIC_REQUEST = 0x04d2;
    int EDIT_RESUME_WORK_REQUEST = 0x0929;
    int EDIT_RESUME_NATIONALITY_REQUEST = 1123; //国籍
    int EDIT_RESUME_SECOND_INTENTION_REQUEST = 1730;

    int EDIT_RESUME_FIRST_INTENTION_REQUEST = 0x06c1;
    int EDIT_RESUME_BASIC_LOCATION_REQUEST = 0x0462;
    int EDIT_RESUME_EDUCATION_REQUEST = 0x0D80;
    int EDIT_RESUME_LANGUAGE_REQUEST = 0x11D7;
    int EDIT_RESUME_LANGUAGE_NAME_REQUEST = 0x0D6A;
    int EDIT_RESUME_PHONE_REQUEST = 0x154E;
    int EDIT_RESUME_RECORD_REQUEST = 0x198F;
    int EDIT_RESUME_SCHOOL_REQUEST = 0x2694;
    int EDIT_RESUME_MAJOR_REQUEST = 0x1DE6;
    int EDIT_RESUME_DEGREE_REQUEST = 0x1538;
    int EDIT_RESUME_COURTYARD_REQUEST = 0x223D;
    int EDIT_RESUME_ACCEPT_PLACE_REQUEST = 0x6c3;
    int EDIT_RESUME_BASIC_TELEPONETITLE_REQUEST = 0x2382;
    int EDIT_RESUME_WORK_INTENTION_REQUEST = 0X44D;

    /**
     * 国家列表的fragment
     */
    int COUNTRY_FRAGMENT = 0;
    /**
     * 州列表的fragment
     */
    int STATE_FRAGMENT = 1;
    /**
     * 城市列表的fragment
     */
    int CITY_FRAGMENT = 2;

    String COUNTRY_ENTITY = "country";
    String STATE_ENTITY = "state";
    String CITY_ENTITY = "city";
    /**
     * "entities" and "entity" are separate keys, so a value stored under one is not found under
     * the other.
     */
    String EDIT_RESUME_ENTITIES = "entities";
    String EDIT_RESUME_ENTITY = "entity";
}

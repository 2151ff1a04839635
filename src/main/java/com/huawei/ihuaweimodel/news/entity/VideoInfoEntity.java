/*
 * Holds up to three video addresses read from JSON: cqUrl, bqUrl and defaultUrl. Nothing here
 * chooses between them or checks them. Any of them stays null when its key is missing, so callers
 * pick the one to play and handle absent values.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * @Description视频实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class VideoInfoEntity implements Serializable {
    /**
     * 超清
     */
    private String cqUrl;

    /**
     * 标清
     */
    private String bqUrl;

    /**
     * 页面默认播放地址
     */
    private String defaultUrl;


    public String getCqUrl() {
        return cqUrl;
    }

    public void setCqUrl(String cqUrl) {
        this.cqUrl = cqUrl;
    }

    public String getBqUrl() {
        return bqUrl;
    }

    public void setBqUrl(String bqUrl) {
        this.bqUrl = bqUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }
}

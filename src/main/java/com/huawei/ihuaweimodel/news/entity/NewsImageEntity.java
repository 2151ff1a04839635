/*
 * JSON record for one image entry: an image address, a name, a type string and a link address, all
 * read-only strings. Unknown keys are ignored and empty ones are omitted when it is written.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NewsImageEntity implements Serializable {
    private String imgUrl;
    private String name;
    private String type; //group/forum
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Formats and matches place strings for display, and reads reference data for the profile screens.
 * Client places are joined as country/city/district, and server places have their separators
 * normalized and repeated segments dropped; both of these apply only when the locale argument
 * equals "China". getLevelName resolves a code against the list in App.languageLeves, and
 * getTelephoneTitles parses a bundled JSON asset with Jackson. The methods are static and keep no
 * state of their own.
 */
package com.huawei.ihuaweiframe.me.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.chance.view.CharacterParser;
import com.huawei.ihuaweimodel.me.entity.TelephoneTitleEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public final class AddressUtil {
    private AddressUtil() {
        super();
    }

    /**
     * Null or empty input becomes the fixed 未填写 placeholder; any other value comes back unchanged.
     */
    public static String formatPlaceText(String place) {
        if (TextUtils.isEmpty(place)) {
            place = "未填写";
        }
        return place;
    }

    /**
     * @return 根据客户端返回地址
     */
    public static String getPlaceFromClient(String countryCode, String city, String district, String locale) {
        // For the "China" locale the country code is replaced with 中国, and a city equal to its
        // district (ignoring case) is written once, so ("CN", "X", "x", "China") gives 中国/X; any
        // other locale keeps all three parts as given.
        String tCountry = countryCode;
        String tCity = city;
        String tDistrict = district;
        if ("China".equals(locale)) {
            tCountry = "中国";
            if (tCity.equalsIgnoreCase(tDistrict)) {
                return tCountry + "/" + tCity;
            }
        }
        return tCountry + "/" + tCity + "/" + tDistrict;
    }

    public static boolean isContain(String theName, String keyWord) {

        // The raw prefix test is case-sensitive. Only when it fails is theName passed through
        // CharacterParser.getSelling, and both sides are lowercased before a second prefix test.
        if (theName.startsWith(keyWord)) {
            return true;
        } else {
            CharacterParser characterParser = CharacterParser.getInstance();
            String chineseSelling = characterParser.getSelling(theName).toLowerCase(Locale.ENGLISH);
            String keyWordSelling = keyWord.toLowerCase(Locale.ENGLISH);
            if (chineseSelling.startsWith(keyWordSelling)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 服务器返回的地址
     */
    public static String getPlaceFromServer(String place, String locale) {
        // An empty or null place yields null. For "China", backslashes are turned into slashes
        // first so that both separators split alike.
        String rep = null;
        if (TextUtils.isEmpty(place)) {
            return rep;
        }

        if ("China".equals(locale)) {
            String places = place.replace("\\", "/");
            String[] names = places.split("/");

            // Looks for the first segment that differs from its predecessor and repeats the first
            // segment; if found, only the part before it is kept, so "A/B/B/A/C" stops at index 3
            // and returns "A/B".
            for (int i = 0; i < names.length; i++) {
                String tmp = getAppendString(names, i);
                if (tmp != null) {
                    return tmp;
                }
            }

            StringBuffer buffer = null;
            // With no such repeat, every segment is kept except one equal to its immediate
            // predecessor, so "A/A/B" becomes "A/B".
            String[] items = place.replace("\\", "/").split("/");
            buffer = new StringBuffer();
            for (int k = 0; k < items.length; k++) {
                if (k == 0) {
                    buffer.append(items[k]);
                } else if (!items[k].equals(items[k - 1])) {
                    buffer.append("/" + items[k]);
                }
            }
            rep = buffer.toString();
        } else {
            rep = place;
        }

        return rep;
    }

    /**
     * 若第i项与第一项相同，返回前i项去掉相邻重复后的拼接结果，否则返回null
     */
    private static String getAppendString(String[] names, int i) {
        StringBuffer buffer = null;
        String rep = null;
        // Index 0, or a segment equal to its predecessor, never ends the path; the returned prefix
        // excludes names[i] itself.
        if (i != 0 && !names[i].equals(names[i - 1])) {
            String tmp = names[i];
            if (tmp.equals(names[0])) {
                buffer = new StringBuffer();
                for (int j = 0; j < i; j++) {
                    if (j == 0) {
                        buffer.append(names[j]);
                    } else if (!names[j].equals(names[j - 1])) {
                        buffer.append("/" + names[j]);
                    }
                }
                rep = buffer.toString();
            }
        }
        return rep;
    }

    public static String getLevelName(String code){
		// Returns the two-character placeholder when the level list is empty, when code is null,
		// or when no entry's code equals code; otherwise the first matching entry's name is
		// returned.
		if(!PublicUtil.isNotEmpty(App.languageLeves)){
			return "\u2500\u2500";
		}
		for(int i=0;i<App.languageLeves.size();i++){
			if(code==null) return "\u2500\u2500";
			if(code.equals(App.languageLeves.get(i).getCode())){
				return App.languageLeves.get(i).getName();
			}
		}
		return "\u2500\u2500";
	}
	
	public static List<TelephoneTitleEntity> getTelephoneTitles(Context context) {
		List<TelephoneTitleEntity> entities = null;
		AssetManager assetManager = null;
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		StringBuffer sb = null;
		String line = "";
		assetManager = context.getAssets();
		try {
			// Lines are appended without separators, which JSON tolerates. Any IOException,
			// including Jackson parse errors since they extend it, is only logged and leaves the
			// result null.
			inputStream = assetManager.open("mock/me/telephonetitles.json");
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			sb = new StringBuffer();
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
			bufferedReader.close();
			inputStream.close();
			TypeFactory typeFactory = TypeFactory.defaultInstance();
			JavaType javaType = typeFactory.constructParametrizedType(List.class, List.class,
					TelephoneTitleEntity.class);
			ObjectMapper mapper = new ObjectMapper();
			entities = mapper.readValue(sb.toString(), javaType);
		} catch (IOException e) {
			LogUtils.debug(e.getMessage());
		}
		return entities;
	}
}

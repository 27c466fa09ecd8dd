/*
 * Turns a JSON array of ad bids into a list of Bid objects. For each entry, parseAds reads the
 * nested "creative" object and matches its "type" string to a CreativeType. It then picks a
 * CreativeParser subclass, which reads that creative's fields into a Creative. After that it reads
 * the click target, price, tracker slots and optional OMID parameters from the bid object itself
 * and builds the Bid. Parsers are created the first time a type is met and kept in a static
 * EnumMap for later calls. An entry is dropped when its type has no parser, its parser returns
 * null, or it lacks trackers that its type requires.
 */
package com.opera.ad.util;

import android.text.TextUtils;

import com.opera.ad.AdFormat;
import com.opera.ad.ClickTarget;
import com.opera.ad.CreativeType;
import com.opera.ad.TrackingEvent;
import com.opera.ad.entity.AdResponse.AdSlot;
import com.opera.ad.entity.AdResponse.Bid;
import com.opera.ad.entity.AdResponse.Creative;
import com.opera.ad.entity.LeadInfo;
import com.opera.ad.entity.Question;
import com.opera.ad.entity.VastAd;
import com.opera.ad.omid.OmidParams;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser {

    /**
     * Base for the per-format readers. Each subclass holds the type it was built for and passes it
     * into the Creative it builds. That lets one subclass serve several creative types, such as
     * the two VAST types or the four HTML types.
     */
    private abstract static class CreativeParser {

        final CreativeType creativeType;

        CreativeParser(CreativeType creativeType) {
            this.creativeType = creativeType;
        }

        /**
         * Returns null to make parseAds drop the whole bid entry; among the parsers shown, only
         * VastParser does so.
         */
        abstract Creative parse(JSONObject creativeObj);

    }

    private static class NativeAdParser extends CreativeParser {

        private NativeAdParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            // Missing keys do not fail: optString yields an empty string and optBoolean yields
            // false, so a sparse creative still builds a Creative.
            String iconUrl = creativeObj.optString("iconUrl");
            String imageUrl = creativeObj.optString("imageUrl");
            String title = creativeObj.optString("title");
            String description = creativeObj.optString("description");
            boolean ctaVisible = creativeObj.optBoolean("ctaButtonVisible");
            String ctaButton = creativeObj.optString("ctaButtonText");
            String footnote = creativeObj.optString("attributionText");

            return new Creative(creativeType, iconUrl, imageUrl, title, description, ctaVisible, ctaButton, footnote);
        }

    }

    private static class VastParser extends CreativeParser {

        private VastParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            String content = null;
            boolean isUrl = false;

            // The creative type picks the key to read: the URL type reads "vastTagUrl" and sets
            // isUrl, and the XML type reads the inline "vastXml" text.
            if (creativeType == CreativeType.VAST_3_URL) {
                isUrl = true;
                content = creativeObj.optString("vastTagUrl");
            } else if (creativeType == CreativeType.VAST_3_XML) {
                content = creativeObj.optString("vastXml");
            }

            // A missing or empty VAST payload yields null, so parseAds skips the bid instead of
            // building an ad that has nothing to load.
            if (TextUtils.isEmpty(content)) {
                return null;
            }

            VastAd vastAd = new VastAd(isUrl, content);
            return new Creative(creativeType, vastAd);
        }

    }

    private static class HtmlParser extends CreativeParser {

        private HtmlParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            // interstitial HTML
            String interstitialContent = creativeObj.optString("htmlContent");

            String imageUrl = null;
            // Only the key's presence picks the constructor: "imageUrl" present with an empty
            // value still takes the three-argument form.
            if (creativeObj.has("imageUrl")) {
                imageUrl = creativeObj.optString("imageUrl");
                return new Creative(creativeType, imageUrl, interstitialContent);
            } else {
                return new Creative(creativeType, interstitialContent);
            }
        }

    }

    private static class OneImageNewsflowParser extends CreativeParser {

        private OneImageNewsflowParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            String iconUrl = creativeObj.optString("iconUrl");
            String imageUrl = creativeObj.optString("imageUrl");
            String title = creativeObj.optString("title");
            String description = creativeObj.optString("description");
            String domain = creativeObj.optString("domain");
            boolean ctaVisible = creativeObj.optBoolean("ctaButtonVisible");
            String ctaButton = creativeObj.optString("ctaButtonText");
            return new Creative(creativeType, iconUrl, imageUrl, domain, title, description, ctaVisible, ctaButton);
        }

    }

    private static class ThreeImageNewsflowParser extends CreativeParser {

        private ThreeImageNewsflowParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            String iconUrl = creativeObj.optString("iconUrl");
            String imageUrl1 = creativeObj.optString("imageUrl1");
            String imageUrl2 = creativeObj.optString("imageUrl2");
            String imageUrl3 = creativeObj.optString("imageUrl3");
            String title = creativeObj.optString("title");
            String description = creativeObj.optString("description");
            String domain = creativeObj.optString("domain");
            boolean ctaVisible = creativeObj.optBoolean("ctaButtonVisible");
            String ctaButton = creativeObj.optString("ctaButtonText");
            return new Creative(creativeType, iconUrl, imageUrl1, imageUrl2, imageUrl3, title, description, domain, ctaVisible, ctaButton);
        }

    }

    private static class VideoParser extends CreativeParser {

        private VideoParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            String iconUrl = creativeObj.optString("iconUrl");
            String imageUrl = creativeObj.optString("imageUrl");
            String videoUrl = creativeObj.optString("videoUrl");
            String title = creativeObj.optString("title");
            String description = creativeObj.optString("description");
            boolean ctaVisible = creativeObj.optBoolean("ctaButtonVisible");
            String ctaButton = creativeObj.optString("ctaButtonText");
            return new Creative(creativeType, iconUrl, imageUrl, videoUrl, title, description, ctaVisible, ctaButton);
        }

    }

    private static class ChoiceSurveyParser extends CreativeParser {

        private ChoiceSurveyParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            String iconUrl = creativeObj.optString("iconUrl");
            String title = creativeObj.optString("title");
            String description = creativeObj.optString("description");
            String subDescription = creativeObj.optString("subDescription");
            // Both lists are null, not empty, when the array is absent or has no elements.
            ArrayList<String> choices = parseStringList(creativeObj.optJSONArray("choices"));
            ArrayList<String> commitUrls = parseStringList(creativeObj.optJSONArray("commitURL"));
            String successText = creativeObj.optString("successText");
            boolean ctaButtonVisible = creativeObj.optBoolean("ctaButtonVisible");
            String ctaButtonText = creativeObj.optString("ctaButtonText");
            return new Creative(creativeType, iconUrl, title, description, subDescription, choices,
                    commitUrls, successText, ctaButtonVisible, ctaButtonText);
        }
    }

    private static class AdUnitParser extends CreativeParser {

        private AdUnitParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            String payload = creativeObj.optString("payload");
            String adUnitID = creativeObj.optString("adunitID");
            String placementID = creativeObj.optString("placementID");
            return new Creative(creativeType, payload, adUnitID, placementID);
        }
    }

    private static class NativeInterstitialParser extends CreativeParser {

        private NativeInterstitialParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            String imageUrl = creativeObj.optString("imageUrl");
            return new Creative(creativeType, imageUrl);
        }
    }


    private static class PollParser extends CreativeParser {
        private PollParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            String iconUrl = creativeObj.optString("iconUrl");
            String title = creativeObj.optString("title");
            String description = creativeObj.optString("description");
            String subDescription = creativeObj.optString("subDescription");
            ArrayList<String> choices = parseStringList(creativeObj.optJSONArray("choices"));
            ArrayList<String> commitUrls = parseStringList(creativeObj.optJSONArray("commitURL"));

            // selectTimes stays null when the object is absent; otherwise each key maps to its
            // integer value.
            JSONObject selectTimesObj = creativeObj.optJSONObject("selectTimes");
            HashMap<String, Integer> selectTimes = null;
            if (selectTimesObj != null) {
                selectTimes = new HashMap<>();
                for (Iterator<String> keys = selectTimesObj.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // A value that cannot be read as an int is stored as 0 rather than skipped, so
                    // every key of the object appears in the map.
                    int selectTime = selectTimesObj.optInt(key, 0);
                    selectTimes.put(key, selectTime);
                }
            }

            boolean ctaButtonVisible = creativeObj.optBoolean("ctaButtonVisible");
            String ctaButtonText = creativeObj.optString("ctaButtonText");

            return new Creative(creativeType, iconUrl, title, description, subDescription,
                    choices, commitUrls, selectTimes, ctaButtonVisible, ctaButtonText);
        }
    }

    private static class SurveyParser extends CreativeParser {
        private SurveyParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            String iconUrl = creativeObj.optString("iconUrl");
            String title = creativeObj.optString("title");
            String subDescription = creativeObj.optString("subDescription");
            String successText = creativeObj.optString("successText");
            ArrayList<String> commitUrls = parseStringList(creativeObj.optJSONArray("commitURL"));
            boolean ctaButtonVisible = creativeObj.optBoolean("ctaButtonVisible");
            String ctaButtonText = creativeObj.optString("ctaButtonText");

            ArrayList<Question> questions = null;

            // questions stays null unless the array has at least one element.
            JSONArray questionsArray = creativeObj.optJSONArray("questions");
            if (questionsArray != null && questionsArray.length() > 0) {
                questions = new ArrayList<>(questionsArray.length());
                for (int i = 0; i < questionsArray.length(); i++) {
                    JSONObject questionObj = questionsArray.optJSONObject(i);
                    String subType = questionObj.optString("subType");

                    // A subType that matches no QuestionType leaves type null, and the Question is
                    // still added with that null type.
                    Question.QuestionType type = null;
                    for (Question.QuestionType t: Question.QuestionType.values()) {
                        if (t.type.equals(subType)) {
                            type = t;
                            break;
                        }
                    }

                    String description = questionObj.optString("description");
                    ArrayList<String> choices = parseStringList(questionObj.optJSONArray("choices"));
                    Question question = new Question(type, description, choices);
                    questions.add(question);
                }
            }

            return new Creative(creativeType, iconUrl, title, subDescription, successText, commitUrls, ctaButtonVisible,
                    ctaButtonText, questions);
        }
    }


    private static class LeadParser extends CreativeParser {
        private LeadParser(CreativeType creativeType) {
            super(creativeType);
        }

        @Override
        Creative parse(JSONObject creativeObj) {
            String subType = creativeObj.optString("subType");

            // Defaults to ILLEGAL when subType matches no LeadModeType. Each lead's LeadInfoType
            // below instead defaults to null.
            LeadInfo.LeadModeType leadModeType = LeadInfo.LeadModeType.ILLEGAL;
            for (LeadInfo.LeadModeType t : LeadInfo.LeadModeType.values()) {
                if (t.type.equals(subType)) {
                    leadModeType = t;
                    break;
                }
            }

            String iconUrl = creativeObj.optString("iconUrl");
            String title = creativeObj.optString("title");
            String description = creativeObj.optString("description");
            String imageUrl = creativeObj.optString("imageUrl");
            String subDescription = creativeObj.optString("subDescription");
            String ctaButton1Text = creativeObj.optString("ctaButton1Text");
            String promoText1 = creativeObj.optString("promoText1");
            String promoText2 = creativeObj.optString("promoText2");
            String inputDescription = creativeObj.optString("inputDescription");

            // leads stays null for a missing or empty "leadInfos" array; each element becomes one
            // LeadInfo in array order.
            ArrayList<LeadInfo> leads = null;
            JSONArray leadArray = creativeObj.optJSONArray("leadInfos");
            if (leadArray != null && leadArray.length() > 0) {
                leads = new ArrayList<>(leadArray.length());
                for (int i = 0; i < leadArray.length(); i++) {
                    JSONObject leadObj = leadArray.optJSONObject(i);

                    String type = leadObj.optString("leadType");

                    LeadInfo.LeadInfoType leadInfoType = null;
                    for (LeadInfo.LeadInfoType t : LeadInfo.LeadInfoType.values()) {
                        if (t.type.equals(type)) {
                            leadInfoType = t;
                            break;
                        }
                    }

                    String hint = leadObj.optString("hint");
                    LeadInfo leadInfo = new LeadInfo(leadInfoType, hint);
                    leads.add(leadInfo);
                }
            }

            ArrayList<String> commitUrls = parseStringList(creativeObj.optJSONArray("commitURL"));
            boolean ctaButton2Visible = creativeObj.optBoolean("ctaButton2Visible");
            String ctaButton2Text = creativeObj.optString("ctaButton2Text");
            String successText = creativeObj.optString("successText");

            return new Creative(creativeType, leadModeType, iconUrl, title, description, imageUrl,
                    subDescription, ctaButton1Text, promoText1, promoText2, inputDescription, leads,
                    commitUrls, ctaButton2Visible, ctaButton2Text, successText);
        }
    }

    /**
     * Static cache of one parser per creative type, shared by every parseAds call and filled
     * lazily inside it. Types with no parser are never stored, so for them the switch runs again
     * on every occurrence.
     */
    private static final EnumMap<CreativeType, CreativeParser> parsersByType =
            new EnumMap<>(CreativeType.class);

    /**
     * Returns null for a null or empty array; otherwise returns one string per element, each read
     * through optString. For example, ["a","b"] gives a two-element list.
     */
    private static ArrayList<String> parseStringList(JSONArray array) {
        ArrayList<String> strings = null;
        if (array != null && array.length() > 0) {
            strings = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                strings.add(array.optString(i));
            }
        }
        return strings;
    }

    /**
     * Throws JSONException when a bid entry, its "creative" value or a tracker entry is not a JSON
     * object; that aborts the whole call, not just the one bid. The returned list can be shorter
     * than the input because entries are skipped, and each Bid carries the given format.
     */
    public static ArrayList<Bid> parseAds(JSONArray jsonArray, AdFormat format) throws JSONException {
        ArrayList<Bid> bids = new ArrayList<>(jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {

            Creative creative = null;

            // getJSONObject throws on a non-object element, unlike the opt* reads used for the
            // optional fields.
            JSONObject ad = jsonArray.getJSONObject(i);

            JSONObject creativeObj = ad.getJSONObject("creative");

            // A missing "type" reads as an empty string, and the creative type stays ILLEGAL
            // unless some constant's type string equals it.
            String type = creativeObj.optString("type");
            // The first CreativeType whose type string equals the JSON value wins. With no match,
            // ILLEGAL falls to the switch's default branch, so the entry is skipped.
            CreativeType creativeType = CreativeType.ILLEGAL;

            for (CreativeType t : CreativeType.values()) {
                if (t.type.equals(type)) {
                    creativeType = t;
                    break;
                }
            }

            // The cache hit skips the switch; a cached parser is reused as-is because it already
            // holds the creative type it was built for.
            CreativeParser parser = parsersByType.get(creativeType);
            if (parser == null) {

                switch (creativeType) {

                    case FB_APP_INSTALLS:
                    case HG_APP_INSTALLS:
                        parser = new NativeAdParser(creativeType);
                        break;

                    case DISPLAY_HTML_300x250:
                    case DISPLAY_HTML_320x480:
                    case HG_HTML_INTERSTITIAL:
                    case HG_HTML_VIDEO_INTERSTITIAL:
                        parser = new HtmlParser(creativeType);
                        break;

                    case VAST_3_URL:
                    case VAST_3_XML:
                        parser = new VastParser(creativeType);
                        break;
                    case AD_UNIT:
                    case GAM:
                        parser = new AdUnitParser(creativeType);
                        break;
                    case NATIVE_INTERSTITIAL:
                        parser = new NativeInterstitialParser(creativeType);
                        break;
                    case SURVEY_FEW_QUESTIONS:
                        parser = new SurveyParser(creativeType);
                        break;
                    case LEADS:
                        parser = new LeadParser(creativeType);
                        break;
                    case NATIVE_NEWSFLOW_1_IMAGE:
                        parser = new OneImageNewsflowParser(creativeType);
                        break;
                    case NATIVE_NEWSFLOW_3_IMAGES:
                        parser = new ThreeImageNewsflowParser(creativeType);
                        break;
                    case VIDEO_16x9:
                        parser = new VideoParser(creativeType);
                        break;
                    case CHOICE_SURVEY_JAVASCRIPT:
                    case CHOICE_SURVEY_IMAGE_PIXEL:
                        parser = new ChoiceSurveyParser(creativeType);
                        break;
                    case POLL:
                        parser = new PollParser(creativeType);
                        break;
                    default:
                        break;
                }

                // No parser means the entry is skipped before any bid-level fields are read.
                if (parser == null) {
                    continue;
                } else {
                    parsersByType.put(creativeType, parser);
                }
            }

            // A null creative means the parser rejected the content, as VastParser does for an
            // empty payload, and the bid is dropped.
            creative = parser.parse(creativeObj);
            if (creative == null) {
                continue;
            }

            String actionUrl = ad.optString("clickUrl");
            // A missing "clickType" reads as 0, and any code that matches no ClickTarget falls
            // back to WEBPAGE.
            int action = ad.optInt("clickType");

            ClickTarget clickTargetTmp = ClickTarget.WEBPAGE;
            for (ClickTarget t : ClickTarget.values()) {
                if (t.code == action) {
                    clickTargetTmp = t;
                    break;
                }
            }

            String pkgName = ad.optString("pkgName");
            String adChoiceUrl = ad.optString("adChoiceUrl");
            // A missing "ecpm" gives a bid price of 0.0.
            double bidpriceTmp = ad.optDouble("ecpm", 0.0);
            // adSlots stays null when "adTrackers" is missing or empty, which matters for the
            // tracking check further down.
            ArrayList<AdSlot> adSlots = null;

            JSONArray adSlotsArray = ad.optJSONArray("adTrackers");
            if (adSlotsArray != null && adSlotsArray.length() > 0) {
                adSlots = new ArrayList<>(adSlotsArray.length());
                for (int j = 0; j < adSlotsArray.length(); j++) {

                    // Each tracker entry must be a JSON object; anything else throws out of
                    // parseAds.
                    JSONObject adSlot = adSlotsArray.getJSONObject(j);

                    String offset = adSlot.optString("offset");
                    String eventType = adSlot.optString("eventType");

                    // An entry matches a TrackingEvent by event name, or by offset when the offset
                    // is non-empty and equals that event's progress label. The && binds tighter
                    // than ||, so an empty offset can never match a label. For example, eventType
                    // "" with an offset equal to some progressLabel picks that event. With no
                    // match the slot is still kept as ILLEGAL.
                    TrackingEvent trackingEvent = TrackingEvent.ILLEGAL;
                    for (TrackingEvent t : TrackingEvent.values()) {
                        if (t.eventName.equals(eventType) || !TextUtils.isEmpty(offset)
                                && offset.equals(t.progressLabel)) {
                            trackingEvent = t;
                            break;
                        }
                    }

                    // urls stays null for a missing or empty array, so an AdSlot can hold null
                    // urls.
                    ArrayList<String> urls = null;
                    JSONArray urlsArray = adSlot.optJSONArray("urls");
                    if (urlsArray != null && urlsArray.length() > 0) {
                        urls = new ArrayList<>(urlsArray.length());
                        for (int k = 0; k < urlsArray.length(); k++) {
                            urls.add(urlsArray.optString(k));
                        }
                    }

                    AdSlot trackingEventValue = new AdSlot(trackingEvent, urls);
                    adSlots.add(trackingEventValue);
                }
            }

            // omidParams stays null unless the "omidParams" object yields a non-empty key,
            // non-empty params and a URL array.
            OmidParams omidParams = null;
            // bids without trackers are kept only for creative types that don't require them
            if (creativeType.isTrackingOptional() || adSlots != null && !adSlots.isEmpty()) {
                // OMID params are placed as top-level property of the bid object
                if (ad.has("omidParams")) {
                    // The JSONException catch keeps a malformed OMID object from dropping the bid;
                    // the bid is then built with null omidParams.
                    try {
                        JSONObject json = ad.getJSONObject("omidParams");
                        String vendorKey = json.optString("VENDOR_KEY");
                        String params = json.optString("VENDOR_KEY");
                        JSONArray array = json.optJSONArray("VERIFICATION_URL");

                        String verificationUrl = null;
                        // Both strings must be non-empty and the array present. The verification
                        // URL is the array's first element, which is an empty string if the array
                        // is empty.
                        if (!TextUtils.isEmpty(vendorKey) && !TextUtils.isEmpty(params) && array != null) {
                            verificationUrl = array.optString(0);
                            omidParams = new OmidParams(vendorKey, params, verificationUrl);
                        }
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }
                // Reached only when the tracking check passed; the bid stores adSlots, which may
                // be null for types where tracking is optional.
                Bid bid = new Bid(creative, actionUrl, adSlots, clickTargetTmp, pkgName, adChoiceUrl, bidpriceTmp, omidParams, format);
                bids.add(bid);
            }
        }
        // Bids keep the order of their entries in the input array.
        return bids;
    }

}

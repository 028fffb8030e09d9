/*
 * Exposes a React Native method that starts a live agent chat with user, unit, property and
 * company details attached, or opens an offline case form instead. open first checks that all
 * sixteen keys are present. It then builds a chat configuration through generateConfig and asks
 * the chat service whether agents are available. When agents are available, it creates a chat UI
 * client and starts a session on the current activity. When none are available, it hands the same
 * options and promise to Case.open. An unknown status is rejected.
 */
package io.zego.sf;

import android.app.Activity;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.ChatCore;
import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatEntityField;
import com.salesforce.android.chat.core.model.ChatUserData;
import com.salesforce.android.chat.ui.ChatUI;
import com.salesforce.android.chat.ui.ChatUIConfiguration;

import io.zego.utils.ReadableMapHelper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class SFChatModule extends ReactContextBaseJavaModule {
	public SFChatModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	@Nonnull
	public String getName() {
		// The JavaScript side looks up this module under this name.
		return "SFChat";
	}

	@ReactMethod
	public void open(ReadableMap options, Promise promise) {
		Context context  = FacebookSdk.getApplicationContext();
		// The activity is captured before the asynchronous availability check, and the chat
		// session is later started on it.
		Activity activity = getCurrentActivity();

		// Only key presence is checked, not type or content. The offline keys are required here
		// even though only Case.open reads them, so the fallback path cannot fail on a missing
		// key. For example, options without "unitId" are rejected with "SFChat failed to open -
		// unitId is required".
		String errMsg = validate(options, new String[] {
			"email",
			"fullName",
			"userId",
			"unitName",
			"unitId",
			"propertyName",
			"propertyId",
			"companyName",
			"companyId",
			"companyPmsId",
			"subject",
			"offlineSubject",
			"description",
			"recordTypeId",
			"origin",
			"offlineOrigin"
		});
		// An empty message means every required key was found.
		if (errMsg.length() != 0) {
			promise.reject("error", "SFChat failed to open - " + errMsg);
			return;
		}

		ChatConfiguration chatConfiguration = generateConfig(options);

		// The availability check is asynchronous, and the promise is settled later in one of its
		// callbacks.
		ChatCore.configureAgentAvailability(chatConfiguration)
			.check()
			.onError((async, error) -> {
				promise.reject("error", "an error occurred");
			})
			.onResult((async, result) -> {
				// Each handled status settles the promise once: by the chat client callbacks, by
				// Case.open, or by a direct rejection.
				switch (result.getStatus()) {
					case AgentsAvailable:
						// The pre-chat form is turned off because the user and case details
						// already travel in chatConfiguration. The queue position is hidden from
						// the user.
						ChatUIConfiguration chatUIConfiguration = new ChatUIConfiguration.Builder()
							.disablePreChatView(true)
							.hideQueuePosition(true)
							.chatConfiguration(chatConfiguration)
							.build();

						ChatUI.configure(chatUIConfiguration)
							.createClient(context)
							.onResult((chatUIClientAsync, chatUIClient) -> {
								// The promise resolves as soon as the session start is requested,
								// not when an agent joins.
								chatUIClient.startChatSession(activity);
								promise.resolve(null);
							})
							.onError((chatUIClientAsync, chatUIClientError) -> {
								promise.reject("error", "an error occurred");
							});
						break;

					case NoAgentsAvailable:
						// The same promise is passed on so that Case.open settles it. The options
						// already passed validate, so the offline keys are present.
						Case.open(options, promise);
						break;

					case Unknown:
						promise.reject("error", "an error occurred");
						break;
				}
			});
	}

	private String validate(ReadableMap options, String[] requiredValues) {
		for (String requiredValue : requiredValues) {
			if (!options.hasKey(requiredValue)) {
				return requiredValue + " is required";
			}
		}
		return "";
	}

	/**
	 * Builds the chat configuration in three layers. ChatUserData objects hold the labelled
	 * values, ChatEntityFields map them onto Case fields, and one ChatEntity groups the fields.
	 * The user data list and the entity are then attached to the builder.
	 */
	private ChatConfiguration generateConfig(ReadableMap options) {
		ChatConfiguration.Builder b = new ChatConfiguration.Builder(
			"YOUR_ORG_ID",
			"YOUR_BUTTON_ID",
			"YOUR_DEPLOYMENT_ID",
			"d.la4-c1-dfw.salesforceliveagent.com"
		);

		String email        = options.getString("email");
		String fullName     = options.getString("fullName");
		String userId       = options.getString("userId");
		String unitName     = options.getString("unitName");
		// As with the other ID fields, a missing or non-int ID is sent as "-1".
		String unitId       = ReadableMapHelper.getIntAsString(options, "unitId");
		String propertyName = options.getString("propertyName");
		String propertyId   = ReadableMapHelper.getIntAsString(options, "propertyId");
		String companyName     = options.getString("companyName");
		String companyId       = ReadableMapHelper.getIntAsString(options, "companyId");
		String companyPmsId    = ReadableMapHelper.getIntAsString(options, "companyPmsId");
		String subject         = options.getString("subject");
		String description     = options.getString("description");
		String caseRecordType  = options.getString("recordTypeId");
		String sfOrigin        = options.getString("origin");

		/**
		 * ChatUserData - the user and case information that we want to display in the Transcript tab
		 *
		 * label - what gets displayed in the Transcript tab
		 * value - the actual value shown
		 * shouldPush - set this to true if you want it to be displayed on create Transcript tab
		 * pushTransformers - if shouldPush == true, push the ChatUserData to the SalesForce entity fields below
		 * 	you can push to multiple fields by adding more fields here
		 */
		ChatUserData userEmail        = new ChatUserData("Email",         email,        true, new String[] {"Zego_Email__c"});
		ChatUserData userFullName     = new ChatUserData("Full Name",     fullName,     true, new String[] {"Zego_Name__c"});
		ChatUserData userId_          = new ChatUserData("User Id",       userId,       true, new String[] {"Zego_User_Id__c"});
		ChatUserData userUnitName     = new ChatUserData("Unit Name",     unitName,     true, new String[] {"Zego_Unit_Name__c"});
		ChatUserData userUnitId       = new ChatUserData("Unit Id",       unitId,       true, new String[] {"Zego_Unit_Id__c"});
		ChatUserData userPropertyName = new ChatUserData("Property Name", propertyName, true, new String[] {"Zego_Property_Name__c"});
		ChatUserData userPropertyId   = new ChatUserData("Property Id",   propertyId,   true, new String[] {"Zego_Property_Id__c"});
		ChatUserData userCompanyName  = new ChatUserData("Company Name",  companyName,  true, new String[] {"Zego_Company_Name__c"});
		ChatUserData userCompanyId    = new ChatUserData("Company Id",    companyId,    true, new String[] {"Zego_Company_Id__c"});
		ChatUserData userCompanyPmsId = new ChatUserData("Zego PM Id",    companyPmsId, true, new String[] {"Zego_PM_Id__c"});

		// These four have no push transformers, so their values reach the case only through the
		// entity fields below.
		ChatUserData userSubject        = new ChatUserData("Subject",          subject,        true, null);
		ChatUserData userDescription    = new ChatUserData("Description",      description,    true, null);
		ChatUserData userCaseRecordType = new ChatUserData("Case Record Type", caseRecordType, true, null);
		ChatUserData userSfOrigin       = new ChatUserData("Origin",           sfOrigin,       true, null);

		// whatever fields are created by this ChatEntity will be displayed in the transcript tab
		ChatEntityField entitySubject = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Subject",                userSubject);
		// Each field uses doFind false and doCreate true, so the field is not used to look up an
		// existing record and the value is written to the created Case. The recordTypeId option
		// lands in RecordTypeId.
		ChatEntityField entityCaseRecordType = new ChatEntityField.Builder().doFind(false).doCreate(true).build("RecordTypeId",   userCaseRecordType);

		ChatEntityField entityDescription     = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Description",          userDescription);

		ChatEntityField entityPropertyName    = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Zego_Property_Name__c", userPropertyName);
		ChatEntityField entityPropertyId   = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Zego_Property_Id__c",   userPropertyId);

		ChatEntityField entityCompanyName  = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Zego_Company_Name__c",  userCompanyName);
		ChatEntityField entityCompanyId    = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Zego_Company_Id__c",    userCompanyId);
		ChatEntityField entityCompanyPmsId = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Zego_PM_Id__c",         userCompanyPmsId);

		ChatEntityField entityUnitName  = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Zego_Unit_Name__c", userUnitName);
		ChatEntityField entityUnitId    = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Zego_Unit_Id__c",   userUnitId);

		ChatEntityField entityUserId        = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Zego_User_Id__c",   userId_);
		ChatEntityField entityUserFullName  = new ChatEntityField.Builder().doFind(false).doCreate(true).build("SuppliedName",      userFullName);
		ChatEntityField entityUserEmail     = new ChatEntityField.Builder().doFind(false).doCreate(true).build("SuppliedEmail",     userEmail);
		ChatEntityField entityUserSfOrigin  = new ChatEntityField.Builder().doFind(false).doCreate(true).build("Origin",      userSfOrigin);

		// The created Case is linked to the transcript's Case field, and showOnCreate displays it
		// when it is created. The entity has fourteen fields, one for each ChatUserData.
		ChatEntity case_ = new ChatEntity.Builder()
			.linkToTranscriptField("Case")
			.addChatEntityField(entitySubject)
			.addChatEntityField(entityDescription)
			.addChatEntityField(entityCaseRecordType)
			.addChatEntityField(entityPropertyName)
			.addChatEntityField(entityPropertyId)
			.addChatEntityField(entityCompanyName)
			.addChatEntityField(entityCompanyId)
			.addChatEntityField(entityCompanyPmsId)
			.addChatEntityField(entityUnitName)
			.addChatEntityField(entityUnitId)
			.addChatEntityField(entityUserId)
			.addChatEntityField(entityUserFullName)
			.addChatEntityField(entityUserEmail)
			.addChatEntityField(entityUserSfOrigin)
			.showOnCreate(true)
			.build("Case");


		// The list holds the same fourteen ChatUserData objects that the entity fields reference.
		// A new field needs to be added both here and to the entity.
		List<ChatUserData> pushToCase = new ArrayList<>();
		pushToCase.add(userEmail);
		pushToCase.add(userFullName);
		pushToCase.add(userId_);
		pushToCase.add(userSubject);
		pushToCase.add(userCaseRecordType);
		pushToCase.add(userDescription);
		pushToCase.add(userUnitName);
		pushToCase.add(userUnitId);
		pushToCase.add(userPropertyName);
		pushToCase.add(userPropertyId);
		pushToCase.add(userCompanyName);
		pushToCase.add(userCompanyId);
		pushToCase.add(userCompanyPmsId);
		pushToCase.add(userSfOrigin);

		// The full name also becomes the visitor name shown in the chat.
		b.chatUserData(pushToCase)
			.chatEntities(case_)
			.visitorName(fullName);

		// One configuration object serves both the availability check and the chat UI, so both use
		// the same deployment and user data.
		return b.build();
	}
}

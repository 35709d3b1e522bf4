/*
 * Converts a UserProfileResponse to and from a JSON object with 25 keys, using one adapter per
 * distinct property type, all obtained once in the constructor. fromJson reads keys in any order
 * and skips unknown ones. Each optional property clears its bit in an int mask when read. email,
 * _id and token are required and tracked only by staying null until read. After the object ends,
 * the mask chooses between the plain constructor, when every optional key was present, and a
 * reflective default-argument constructor. Both paths reject a missing required key. A null read
 * into a primitive property is also an error. toJson always writes all 25 keys in the same order
 * as the option list.
 */
package com.rentavik.idi.model.user;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class UserProfileResponseJsonAdapter extends JsonAdapter<UserProfileResponse> {
   /**
    * Key names whose positions 0 to 24 are the switch cases in fromJson and, for optional
    * properties, the mask bit numbers.
    */
   private final JsonReader.Options options;

   /**
    * Used for every optional string property; null results are accepted and stored.
    */
   private final JsonAdapter<String> nullableStringAdapter;

   private final JsonAdapter<Long> nullableLongAdapter;

   /**
    * The same String type as nullableStringAdapter, but used for email, _id and token, where a
    * null result raises an error.
    */
   private final JsonAdapter<String> stringAdapter;

   /**
    * Primitive int adapter for the count and score properties; a JSON null yields null here and is
    * turned into an error by fromJson.
    */
   private final JsonAdapter<Integer> intAdapter;

   /**
    * Primitive long adapter for follow_rotation_on and last_seen, while created_on uses
    * nullableLongAdapter and may stay null.
    */
   private final JsonAdapter<Long> longAdapter;

   /**
    * Whatever adapter Moshi supplies for PrimaryContact; a null result is stored.
    */
   private final JsonAdapter<PrimaryContact> nullablePrimaryContactAdapter;

   private final JsonAdapter<List<String>> nullableListOfStringAdapter;

   /**
    * Looked up lazily on the first read that needs defaults and reused after that; concurrent
    * first reads may each look it up and store an equal result.
    */
   private volatile Constructor<UserProfileResponse> constructorRef;

   public UserProfileResponseJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // Reordering these names shifts the case numbers, the mask bits and the expected mask value
      // in fromJson together.
      JsonReader.Options options = JsonReader.Options.of("about_me", "country", "created_on", "email", "fname", "follow_count", "follow_rotation_on", "followers_count", "_id", "last_app", "last_seen", "lname", "location", "possible_score", "primary_contact", "profession", "profile_pic", "published_count", "refresh_token", "score", "specialty", "thanked_count", "token", "topics", "user_type");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"about_me\", \"country\"…\", \"topics\", \"user_type\")");
      this.options = options;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "aboutMe");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…   emptySet(), \"aboutMe\")");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(Long.class, SetsKt.emptySet(), "createdOn");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Long::clas… emptySet(), \"createdOn\")");
      this.nullableLongAdapter = adapter;
      adapter = moshi.adapter(String.class, SetsKt.emptySet(), "email");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…mptySet(),\n      \"email\")");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "followCount");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…t(),\n      \"followCount\")");
      this.intAdapter = adapter;
      adapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "followRotationOn");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Long::clas…      \"followRotationOn\")");
      this.longAdapter = adapter;
      adapter = moshi.adapter(PrimaryContact.class, SetsKt.emptySet(), "primaryContact");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(PrimaryCon…ySet(), \"primaryContact\")");
      this.nullablePrimaryContactAdapter = adapter;
      // Builds the List<String> type so Moshi returns an adapter that reads each element as a
      // string.
      adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.emptySet(), "topics");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…ptySet(),\n      \"topics\")");
      this.nullableListOfStringAdapter = adapter;
   }

   @Override
   public UserProfileResponse fromJson(JsonReader reader) {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // All integer locals share this boxed 0 and the long locals share 0L; Integer and Long
         // are immutable, so the sharing is harmless, and the zeros are only passed on when the
         // key is absent and its mask bit stays set.
         Integer score = 0;
         Long lastSeen = 0L;
         reader.beginObject();
         Integer publishedCount = score;
         Integer possibleScore = score;
         Integer followersCount = score;
         Integer followCount = score;
         Integer thankedCount = score;
         Long followRotationOn = lastSeen;
         // Each cleared bit marks a property read from the JSON; the rest take their defaults.
         int mask = -1;
         // Required and optional references start as null, which is how an absent email, _id or
         // token is detected later.
         String aboutMe = null;
         String country = null;
         Long createdOn = null;
         String email = null;
         String fname = null;
         String id = null;
         String lastApp = null;
         String lname = null;
         String location = null;
         String profession = null;
         String profilePic = null;
         PrimaryContact primaryContact = null;
         String refreshToken = null;
         String specialty = null;
         String token = null;
         List topics = null;
         String userType = null;

         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
            case -1:
               // An unknown key's name and entire value are skipped, so extra server fields never
               // break parsing.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               aboutMe = (String)this.nullableStringAdapter.fromJson(reader);
               // The bit is cleared even for an explicit JSON null, so a present null overrides
               // the property's default.
               mask &= -2;
               break;
            case 1:
               country = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -3;
               break;
            case 2:
               createdOn = (Long)this.nullableLongAdapter.fromJson(reader);
               mask &= -5;
               break;
            case 3:
               email = (String)this.stringAdapter.fromJson(reader);
               // Missing and null are reported differently: a null value fails here via
               // unexpectedNull, and an absent key fails after the loop via missingProperty.
               if (email == null) {
                  JsonDataException exception = Util.unexpectedNull("email", "email", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"email\", …ail\",\n            reader)");
                  throw exception;
               }
               // No mask bit changes for email; its presence is judged only by email being
               // non-null.
               break;
            case 4:
               fname = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -17;
               break;
            case 5:
               followCount = (Integer)this.intAdapter.fromJson(reader);
               // A JSON null cannot go into the primitive int property, so it fails at once,
               // naming both the property and the JSON key.
               if (followCount == null) {
                  JsonDataException exception = Util.unexpectedNull("followCount", "follow_count", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"followCo…  \"follow_count\", reader)");
                  throw exception;
               }

               mask &= -33;
               break;
            case 6:
               // last_seen and follow_rotation_on are primitive longs, so a null for either is
               // rejected the same way as a null int.
               followRotationOn = (Long)this.longAdapter.fromJson(reader);
               if (followRotationOn == null) {
                  JsonDataException exception = Util.unexpectedNull("followRotationOn", "follow_rotation_on", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"followRo…low_rotation_on\", reader)");
                  throw exception;
               }

               mask &= -65;
               break;
            case 7:
               followersCount = (Integer)this.intAdapter.fromJson(reader);
               if (followersCount == null) {
                  JsonDataException exception = Util.unexpectedNull("followersCount", "followers_count", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"follower…followers_count\", reader)");
                  throw exception;
               }

               mask &= -129;
               break;
            case 8:
               id = (String)this.stringAdapter.fromJson(reader);
               if (id == null) {
                  JsonDataException exception = Util.unexpectedNull("id", "_id", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"_id\", reader)");
                  throw exception;
               }
               break;
            case 9:
               lastApp = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -513;
               break;
            case 10:
               lastSeen = (Long)this.longAdapter.fromJson(reader);
               if (lastSeen == null) {
                  JsonDataException exception = Util.unexpectedNull("lastSeen", "last_seen", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"lastSeen…     \"last_seen\", reader)");
                  throw exception;
               }

               mask &= -1025;
               break;
            case 11:
               lname = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -2049;
               break;
            case 12:
               location = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -4097;
               break;
            case 13:
               possibleScore = (Integer)this.intAdapter.fromJson(reader);
               if (possibleScore == null) {
                  JsonDataException exception = Util.unexpectedNull("possibleScore", "possible_score", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"possible…\"possible_score\", reader)");
                  throw exception;
               }

               mask &= -8193;
               break;
            case 14:
               // A nested object is read wholly by the PrimaryContact adapter before the loop
               // continues with the next key.
               primaryContact = (PrimaryContact)this.nullablePrimaryContactAdapter.fromJson(reader);
               mask &= -16385;
               break;
            case 15:
               profession = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -32769;
               break;
            case 16:
               profilePic = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -65537;
               break;
            case 17:
               publishedCount = (Integer)this.intAdapter.fromJson(reader);
               if (publishedCount == null) {
                  JsonDataException exception = Util.unexpectedNull("publishedCount", "published_count", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"publishe…published_count\", reader)");
                  throw exception;
               }

               mask &= -131073;
               break;
            case 18:
               refreshToken = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -262145;
               break;
            case 19:
               score = (Integer)this.intAdapter.fromJson(reader);
               if (score == null) {
                  JsonDataException exception = Util.unexpectedNull("score", "score", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"score\", \"score\", reader)");
                  throw exception;
               }

               mask &= -524289;
               break;
            case 20:
               specialty = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -1048577;
               break;
            case 21:
               thankedCount = (Integer)this.intAdapter.fromJson(reader);
               if (thankedCount == null) {
                  JsonDataException exception = Util.unexpectedNull("thankedCount", "thanked_count", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"thankedC… \"thanked_count\", reader)");
                  throw exception;
               }

               mask &= -2097153;
               break;
            case 22:
               token = (String)this.stringAdapter.fromJson(reader);
               if (token == null) {
                  JsonDataException exception = Util.unexpectedNull("token", "token", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"token\", …ken\",\n            reader)");
                  throw exception;
               }
               break;
            case 23:
               // A JSON null list is kept as null, and the bit is still cleared.
               topics = (List)this.nullableListOfStringAdapter.fromJson(reader);
               mask &= -8388609;
               break;
            case 24:
               userType = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -16777217;
            }
         }

         // All required checks happen after endObject, so they see the whole object regardless of
         // key order.
         reader.endObject();
         JsonDataException exception;
         // -29359864 is -1 with all 22 optional bits cleared: the cleared bits sum to 33554431
         // minus 8, 256 and 4194304, which is 29359863, and -1 - 29359863 = -29359864. Any absent
         // optional key leaves its bit set and makes the values differ.
         if (mask == -29359864) {
            // Required keys are checked in the order email, _id, token, so the first one missing
            // is the one reported.
            if (email == null) {
               exception = Util.missingProperty("email", "email", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"email\", \"email\", reader)");
               throw exception;
            }

            // Unboxing cannot fail here, because these locals start at 0 or 0L and any null read
            // throws inside the loop.
            int followCountValue = followCount;
            long followRotationOnValue = followRotationOn;
            int followersCountValue = followersCount;
            if (id == null) {
               exception = Util.missingProperty("id", "_id", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"_id\", reader)");
               throw exception;
            }

            long lastSeenValue = lastSeen;
            int possibleScoreValue = possibleScore;
            int publishedCountValue = publishedCount;
            int scoreValue = score;
            int thankedCountValue = thankedCount;
            if (token == null) {
               exception = Util.missingProperty("token", "token", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"token\", \"token\", reader)");
               throw exception;
            }

            return new UserProfileResponse(aboutMe, country, createdOn, email, fname, followCountValue, followRotationOnValue, followersCountValue, id, lastApp, lastSeenValue, lname, location, possibleScoreValue, primaryContact, profession, profilePic, publishedCountValue, refreshToken, scoreValue, specialty, thankedCountValue, token, topics, userType);
         } else {
            Constructor localConstructor = this.constructorRef;
            if (localConstructor == null) {
               // The 25 property types, followed by an int for the mask and the marker type, make
               // 27 parameters, matching the args array below.
               localConstructor = UserProfileResponse.class.getDeclaredConstructor(String.class, String.class, Long.class, String.class, String.class, Integer.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class, Long.TYPE, String.class, String.class, Integer.TYPE, PrimaryContact.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, List.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "UserProfileResponse::cla…his.constructorRef = it }");
            }

            // Positions 3, 8 and 22 start as null and are filled only after each required value is
            // checked; mask goes in slot 25 and the marker slot is null.
            Object[] args = new Object[]{aboutMe, country, createdOn, null, fname, followCount, followRotationOn, followersCount, null, lastApp, lastSeen, lname, location, possibleScore, primaryContact, profession, profilePic, publishedCount, refreshToken, score, specialty, thankedCount, null, topics, userType, mask, null};
            if (email == null) {
               exception = Util.missingProperty("email", "email", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"email\", \"email\", reader)");
               throw exception;
            }

            args[3] = email;
            if (id == null) {
               exception = Util.missingProperty("id", "_id", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"_id\", reader)");
               throw exception;
            }

            args[8] = id;
            if (token == null) {
               exception = Util.missingProperty("token", "token", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"token\", \"token\", reader)");
               throw exception;
            }

            args[22] = token;
            // Constructor.newInstance takes the array as its varargs, so each element becomes one
            // constructor argument in order.
            Object instance = localConstructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            return (UserProfileResponse)instance;
         }
      } catch (Throwable thrown) {
         // Reflection failures and reader errors propagate unchanged and unwrapped, even though
         // this override declares no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, UserProfileResponse value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // Null values are rejected here; as the message says, nullable use goes through nullSafe().
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Every key is written, including ones whose value is null, and each is paired with the
         // adapter used to read it.
         writer.beginObject();
         writer.name("about_me");
         this.nullableStringAdapter.toJson(writer, value_.getAboutMe());
         writer.name("country");
         this.nullableStringAdapter.toJson(writer, value_.getCountry());
         writer.name("created_on");
         // created_on uses the nullable Long adapter, unlike follow_rotation_on and last_seen.
         this.nullableLongAdapter.toJson(writer, value_.getCreatedOn());
         writer.name("email");
         this.stringAdapter.toJson(writer, value_.getEmail());
         writer.name("fname");
         this.nullableStringAdapter.toJson(writer, value_.getFname());
         writer.name("follow_count");
         this.intAdapter.toJson(writer, value_.getFollowCount());
         writer.name("follow_rotation_on");
         this.longAdapter.toJson(writer, value_.getFollowRotationOn());
         writer.name("followers_count");
         this.intAdapter.toJson(writer, value_.getFollowersCount());
         writer.name("_id");
         this.stringAdapter.toJson(writer, value_.getId());
         writer.name("last_app");
         this.nullableStringAdapter.toJson(writer, value_.getLastApp());
         writer.name("last_seen");
         this.longAdapter.toJson(writer, value_.getLastSeen());
         writer.name("lname");
         this.nullableStringAdapter.toJson(writer, value_.getLname());
         writer.name("location");
         this.nullableStringAdapter.toJson(writer, value_.getLocation());
         writer.name("possible_score");
         this.intAdapter.toJson(writer, value_.getPossibleScore());
         writer.name("primary_contact");
         // Delegates to the PrimaryContact adapter, which writes a nested object.
         this.nullablePrimaryContactAdapter.toJson(writer, value_.getPrimaryContact());
         writer.name("profession");
         this.nullableStringAdapter.toJson(writer, value_.getProfession());
         writer.name("profile_pic");
         this.nullableStringAdapter.toJson(writer, value_.getProfilePic());
         writer.name("published_count");
         this.intAdapter.toJson(writer, value_.getPublishedCount());
         writer.name("refresh_token");
         this.nullableStringAdapter.toJson(writer, value_.getRefreshToken());
         writer.name("score");
         this.intAdapter.toJson(writer, value_.getScore());
         writer.name("specialty");
         this.nullableStringAdapter.toJson(writer, value_.getSpecialty());
         writer.name("thanked_count");
         this.intAdapter.toJson(writer, value_.getThankedCount());
         writer.name("token");
         this.stringAdapter.toJson(writer, value_.getToken());
         writer.name("topics");
         this.nullableListOfStringAdapter.toJson(writer, value_.getTopics());
         writer.name("user_type");
         this.nullableStringAdapter.toJson(writer, value_.getUserType());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // Capacity 41 is the exact length: 21 for "GeneratedJsonAdapter(", 19 for
      // "UserProfileResponse" and 1 for ")".
      StringBuilder builder = new StringBuilder(41);
      builder.append("GeneratedJsonAdapter(");
      builder.append("UserProfileResponse");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked, erased cast lets any throwable propagate unchanged; the call sites write
      // "throw sneakyThrow(x)", so nothing is ever returned.
      throw (T) thrown;
   }
}

/*
 * Represents a performance-monitoring session as three fields: an id, a timer taken at creation,
 * and a flag for whether gauges are collected. create removes hyphens from the id and sets the
 * flag by random sampling against the configured rate. toProto and toProtoArray turn sessions into
 * protos, and isExpired compares the elapsed minutes with the configured maximum. The Parcelable
 * members write and read the same three fields through a Parcel.
 */
package app.perf.session;

import app.perf.proto.SessionProto;
import app.perf.proto.SessionType;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.util.Clock;
import com.google.firebase.perf.util.Timer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class Session implements Parcelable {

  private final String sessionId;

  private final Timer sessionDetails;

  private boolean gaugeCollectionEnabled = false;

  public static final Creator<Session> CREATOR =
      new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel parcel) {
          return new Session(parcel);
        }

        @Override
        public Session[] newArray(int i) {
          return new Session[i];
        }
      };

  /**
   * The timer is taken from the clock when the session is built, and isExpired measures the
   * session's duration from it.
   */
  public Session(String sessionId, Clock sessionVerbosityClock) {
    this.sessionId = sessionId;
    this.sessionDetails = sessionVerbosityClock.getTime();
  }

  /**
   * Fields must be read in the same order writeToParcel writes them: id, flag byte, timer.
   */
  private Session(Parcel parcel) {
    sessionId = parcel.readString();
    gaugeCollectionEnabled = parcel.readByte() != 0;
    sessionDetails = parcel.readParcelable(Timer.class.getClassLoader());
  }

  /**
   * Returns null, not an empty array, for an empty list. Otherwise the first gauge-collecting
   * session found from index 1 on swaps places with the first one, e.g. [A, B, C] with only C
   * collecting becomes [C, B, A]; index 0 itself is never checked.
   */
  public static SessionProto[] toProtoArray(List<Session> sessions) {
    if (sessions.isEmpty()) {
      return null;
    }
    SessionProto[] sessionProtos = new SessionProto[sessions.size()];
    SessionProto originalPrimarySession = sessions.get(0).toProto();
    boolean didPromotePrimarySession = false;
    for (int i = 1; i < sessions.size(); i++) {
      SessionProto sessionProto = sessions.get(i).toProto();
      // The first gauge collecting session is moved to the front as the primary one.
      if (!didPromotePrimarySession && sessions.get(i).isGaugeCollectionActive()) {
        sessionProtos[0] = sessionProto;
        sessionProtos[i] = originalPrimarySession;
        didPromotePrimarySession = true;
      } else {
        sessionProtos[i] = sessionProto;
      }
    }

    if (!didPromotePrimarySession) {
      sessionProtos[0] = originalPrimarySession;
    }

    return sessionProtos;
  }

  /**
   * E.g. an id of "ab-cd" is stored as "abcd", and the gauge flag comes from shouldSample.
   */
  public static Session create(String sessionId) {
    Session session = new Session(sessionId.replace("-", ""), new Clock());
    session.setGaugeCollectionEnabled(shouldSample());
    return session;
  }

  /**
   * Math.random() falls in [0, 1), so when monitoring is enabled a rate of 0 never samples, 1
   * always does, and 0.25 samples about a quarter of sessions.
   */
  public static boolean shouldSample() {
    ConfigResolver config = ConfigResolver.getInstance();
    // Randomly sample whether gauges are collected, against the configured rate.
    return config.isPerformanceMonitoringEnabled() && Math.random() < config.getSessionsSamplingRate();
  }

  public SessionProto toProto() {
    SessionProto.Builder sessionBuilder = SessionProto.newBuilder().setSessionId(sessionId);
    // Sessions without gauge collection get no session type set.
    if (gaugeCollectionEnabled) {
      sessionBuilder.setSessionType(SessionType.GAUGES_AND_SYSTEM_EVENTS);
    }
    return sessionBuilder.build();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Timer getSessionDetails() {
    return sessionDetails;
  }

  public boolean isGaugeCollectionEnabled() {
    return gaugeCollectionEnabled;
  }

  /**
   * Session is not expired if the number of minutes passed since session started is less than or
   * equal to session duration in minutes.
   */
  public boolean isExpired() {
    // The conversion truncates, so with a maximum of 240 a session at 240.9 minutes is not expired
    // yet; it counts as expired once 241 whole minutes have passed.
    long sessionDurationMinutes =
        TimeUnit.MICROSECONDS.toMinutes(sessionDetails.getDurationMicros());
    return sessionDurationMinutes
        > ConfigResolver.getInstance().getSessionsMaxDurationMinutes();
  }

  public boolean isGaugeCollectionActive() {
    return gaugeCollectionEnabled;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setGaugeCollectionEnabled(boolean gaugeCollectionEnabled) {
    this.gaugeCollectionEnabled = gaugeCollectionEnabled;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(sessionId);
    // The flag is written as a single byte, 1 or 0, which the parcel constructor turns back into a
    // boolean by testing it against zero.
    parcel.writeByte((byte) (gaugeCollectionEnabled ? 1 : 0));
    parcel.writeParcelable(sessionDetails, 0);
  }
}

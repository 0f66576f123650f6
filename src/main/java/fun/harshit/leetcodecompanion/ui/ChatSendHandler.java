/*
 * Captures the sixteen constructor arguments of a chat result handler. On invoke it forwards them
 * to ChatKt.handleResult, with the single event argument appended last.
 */
package fun.harshit.leetcodecompanion.ui;

import Z.x_2;

import android.os.Handler;

import fun.harshit.leetcodecompanion.data.Api;

public final class ChatSendHandler implements I3.c_2 {
  public final x_2 xCtx;

  public final CoachSession sessionA;

  public final CoachSession sessionB;

  public final CoachSession sessionC;

  public final CoachSession sessionD;

  public final P.l0_2 stateA;

  public final P.l0_2 stateB;

  public final P.l0_2 stateC;

  public final P.l0_2 stateD;

  public final P.l0_2 stateE;

  public final P.l0_2 stateF;

  public final P.l0_2 stateG;

  public final Api api;

  public final boolean[] flags;

  public final String text;

  public final Handler handler;

  /**
   * Parameter names do not match the fields they fill (apiKey goes to text, userAsr to handler,
   * tier4 to stateA). The fields, not the parameter names, decide what handleResult receives.
   */
  public ChatSendHandler(x_2 ctx, CoachSession sttSa, CoachSession speechBurst, P.l0_2 tier4, CoachSession thisAppUsage, CoachSession streamRun, P.l0_2 convo, Api api, String apiKey, P.l0_2 voice, boolean[] notifPerm, Handler userAsr, P.l0_2 mainHandler, P.l0_2 agentStreams, P.l0_2 streamTgts, P.l0_2 streamIds) {
    this.xCtx = ctx;
    this.sessionA = sttSa;
    this.sessionB = speechBurst;
    this.stateA = tier4;
    this.sessionC = thisAppUsage;
    this.sessionD = streamRun;
    this.stateB = convo;
    this.api = api;
    this.text = apiKey;
    this.stateC = voice;
    this.flags = notifPerm;
    this.handler = userAsr;
    this.stateD = mainHandler;
    this.stateE = agentStreams;
    this.stateF = streamTgts;
    this.stateG = streamIds;
  }

  @Override
  public final Object invoke(Object arg) {
    e.b_2 event = (e.b_2) arg;
    x_2 ctx = this.xCtx;
    CoachSession sttSa = this.sessionA;
    CoachSession speechBurst = this.sessionB;
    CoachSession tier4 = this.sessionC;
    CoachSession thisAppUsage = this.sessionD;
    P.l0_2 agentStreams = this.stateE;
    P.l0_2 streamTgts = this.stateF;
    // The order is xCtx, sessionA, sessionB, stateA, sessionC, sessionD, stateB, api, text,
    // stateC, flags, handler, stateD, stateE, stateF, stateG, then event. States and sessions are
    // interleaved, and the local tier4 holds sessionC, not the constructor's tier4 parameter.
    return ChatKt.handleResult(
        ctx,
        sttSa,
        speechBurst,
        this.stateA,
        tier4,
        thisAppUsage,
        this.stateB,
        this.api,
        this.text,
        this.stateC,
        this.flags,
        this.handler,
        this.stateD,
        agentStreams,
        streamTgts,
        this.stateG,
        event
    );
  }
}

/*
 * Captures fourteen topic-map values at construction. When invoked with an s_2, it forwards all of
 * them plus that argument to StudySubjectKt$TopicMap$1.invoke$lambda$21 and returns that call's
 * result. The fields are final, so every call forwards the same captured list, map, set, callbacks
 * and numbers.
 */
package fun.harshit.leetcodecompanion.ui.study;

import I3.c_2;

import P.l0_2;

import fun.harshit.core.suite.SwrState;
import fun.harshit.leetcodecompanion.study.SubjectPack;
import fun.harshit.leetcodecompanion.study.Topic;

import java.util.List;
import java.util.Map;
import java.util.Set;

import t.s_2;

public final class StudyTopicMapFunction implements c_2 {
    public final SubjectPack subject;
    public final Topic topic;
    public final List list;
    public final SwrState state;
    public final double ratio;
    public final int count;
    public final c_2 firstCallback;
    public final c_2 secondCallback;
    public final int firstIndex;
    public final int secondIndex;
    public final Map map;
    public final Set set;
    public final long timestamp;
    public final l0_2 stateHolder;

    /**
     * The parameter order differs from the forwarded order. The Topic is the sixth parameter here
     * but goes second to the helper, and the SwrState is second here but goes fourth there.
     * Callers must follow this signature, not the helper's.
     */
    public StudyTopicMapFunction(SubjectPack subjectPack, SwrState swrState, double ratio, int count, c_2 firstCallback, Topic topic, c_2 secondCallback, int firstIndex, int secondIndex, List list, Map map, Set set, long timestamp, l0_2 stateHolder) {
        this.subject = subjectPack;
        this.topic = topic;
        this.list = list;
        this.state = swrState;
        this.ratio = ratio;
        this.count = count;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.map = map;
        this.set = set;
        this.timestamp = timestamp;
        this.stateHolder = stateHolder;
    }

    @Override // I3.c_2
    public final Object invoke(Object obj) {
        // A non-s_2 argument throws ClassCastException. The captured values are never checked, so
        // a null stored by the constructor reaches the helper as null.
        s_2 scope = (s_2) obj;
        Set set = this.set;
        long timestamp = this.timestamp;
        return StudySubjectKt$TopicMap$1.invoke$lambda$21(this.subject, this.topic, this.list, this.state, this.ratio, this.count, this.firstCallback, this.secondCallback, this.firstIndex, this.secondIndex, this.map, set, timestamp, this.stateHolder, scope);
    }
}

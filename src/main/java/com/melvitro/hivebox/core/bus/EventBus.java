package com.melvitro.hivebox.core.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's one event bus. A value posted under a key (a String tag or an Integer code) reaches,
 * on the posting thread, every observer of an equal key whose type accepts it.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Subject<Object[], Object[]> subject = new SerializedSubject<>(PublishSubject.create());

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object key, Object value) {
        subject.onNext(new Object[]{key, value});
    }

    /**
     * A null value passes any type; int.class and boolean.class accept their boxed values.
     */
    @SuppressWarnings("unchecked")
    public <E> Observable<E> observe(Object key, Class<E> type) {
        Class<?> boxed = type == int.class ? Integer.class : type == boolean.class ? Boolean.class : type;
        return subject.filter(e -> key.equals(e[0]) && (e[1] == null || boxed.isInstance(e[1])))
                .map(e -> (E) e[1]);
    }
}

/*
 * An Observer that ignores every event it receives. TokenRepository uses it for push-token
 * binding, where the request's outcome is not read.
 */
package com.ixtetro.ttqian.net.service;

import io.reactivex.Observer;

class EmptyObserver implements Observer{
    final TokenRepository tokenRepository;
    EmptyObserver(TokenRepository repository){
        tokenRepository = repository;
    }
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}

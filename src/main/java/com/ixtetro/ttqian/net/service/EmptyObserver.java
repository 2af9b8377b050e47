package com.ixtetro.ttqian.net.service;

import d.a.k;

/**
 * Ignores every callback, so any result or error of the request it observes is dropped.
 */
class EmptyObserver implements k{
    final TokenRepository tokenRepository;
    EmptyObserver(TokenRepository repository){
        tokenRepository = repository;
    }
    @Override
    public void c(d.a.b.b_2 d) {

    }

    @Override
    public void k(Object o) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}

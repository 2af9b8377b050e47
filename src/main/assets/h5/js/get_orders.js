// Returns the text of the page's order list (the caller drops the value).
(function () {
    var list = document.querySelector('.order-list') || document.body;
    return list ? list.innerText : '';
})();

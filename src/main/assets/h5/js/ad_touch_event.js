// Reports each touch on the ad page to the app bridge with the time in epoch seconds.
// Run after every full page load: the window flag keeps the listener from being added twice.
(function () {
    if (window.__adTouchEventAdded) {
        return;
    }
    window.__adTouchEventAdded = true;
    var type = ('ontouchstart' in window) ? 'touchstart' : 'click';
    document.addEventListener(type, function () {
        if (window.GetTimeInterface) {
            window.GetTimeInterface.onTouch(String(Math.floor(Date.now() / 1000)));
        }
    }, true);
})();

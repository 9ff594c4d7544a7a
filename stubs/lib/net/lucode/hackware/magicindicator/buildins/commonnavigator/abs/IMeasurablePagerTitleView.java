// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves:
// a title that knows where its text starts and ends (relative to itself), for wrap-content indicators.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentRight();
}

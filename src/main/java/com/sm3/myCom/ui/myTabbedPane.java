/*
 * Hosts the current tab's content in a canvas and paints a strip of tab images in the title area,
 * as a 90-pixel-high row when orientation is 0 and a 90-pixel-wide column otherwise. Key codes -4
 * and -3 that the current tab does not consume step the index with wrap-around. A press on a tab
 * image starts a drag of the strip; on release the tab under the bar centre, or the pressed one,
 * slides to the centre at once or 5 pixels per animator step. Each switch goes through ChangeTab
 * to the subclass's InitTab, and hit tests use rectangles recorded by the last paint.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IAnimator;
import com.sm3.myCom.Interface.IContainer;
import com.sm3.myCom.Interface.IForm;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class myTabbedPane extends myCanvas implements IAnimator, IContainer
{
    /*
     * Chứa đối tượng Tab hiện tại
     *
     * */
    private myTab currentTab;
    /*
     * Số tab
     *
     * */
    private int tabCount = 1;
    /*
     * index của đối tượng Tab hiện tại
     * */
    private int currentIndex = 0;
    /*
     *
     *	index tab nằm ở tâm thanh tab khi kéo, sẽ được chuyển tới
     * */
    private int pendingIndex = -1;
    /*
     *chứa hình ảnh các tab
     * */
    private Image tabImages[];
    /*
     * hình ảnh highlight vẽ tại tâm thanh tab
     *
     * */
    private Image highlightImage;
    /*
     *
     * vùng của các tab
     * */
    private int tabRegions[][];
    /*
     * số tab con nằm ở bên trái cái tab hiện tại
     * */
    private int leftCount;
    /*
     * số tab con nằm ở bên phải cái tab hiện tại
     * */
    private int rightCount;
    /*
     * kích thước của tab
     * */
    private int tabSize = 80;
    /**
     * Consecutive tab centres are tabSize + tabGap apart, 85 pixels with the defaults.
     */
    private int tabGap = 5;
    /*
     * kích thước vùng  tab mặc định
     * = kích thước màn hình
     * */
    protected int tabAreaWidth;
    /*
     * chiều cao thanh tab (dọc: 90; ngang: = chiều cao màn hình)
     * */
    protected int tabBarHeight;
    /*
     * toạ độ tâm thanh tab
     * */
    private int centerX;
    private int centerY;
    /*
     * toạ độ tâm tab đang chọn trên thanh tab (thay đổi khi kéo)
     * */
    private int stripX;
    /**
     * On a press they jump to the pressed tab's centre, then follow the pointer, and return to the
     * rest position width/2 and 15 + tabSize/2 once the strip settles.
     */
    private int stripY;
    /*
     * tab được nhấn
     *
     * */
    private int pressedIndex = -1;
    /*
     * toạ độ nhấn
     * */
    private int pressX;
    private int pressY;
    /*
     * khoảng cách còn phải cuộn khi chuyển tab
     * */
    private int scrollDelta;
    /**
     * Created in the constructor with this pane; started on release and stopped when animate or
     * resetDrag finishes the slide.
     */
    private Animator animator;
    /**
     * True from the start of a slide until animate or resetDrag ends it; while set, press, drag
     * and release are ignored.
     */
    private boolean animating;
    /*
     * kiểm tra có nhấn vào nội dung tab hiện tại
     * */
    private boolean pointerOnTab;
    /*
     * kiểm tra có hiện thanh tab ko
     * */
    protected boolean tabBarVisible;

    /*
     * constructor
     * */
    public myTabbedPane(Display display, IForm form, myGraphics gc, String tabTitle[], int idLang, int tabCount)
    {
        super(display, form, gc, tabTitle, idLang);
        this.tabCount = tabCount;
        // The strip starts at rest: centred horizontally for the row, and at 15 + tabSize/2 (55 by
        // default) vertically for the column.
        stripX = getWidth() / 2;
        stripY = 15 + tabSize / 2;

        // Regions start at -1 until the first paint records real rectangles.
        tabRegions = new int[tabCount][4];
        resetRegions();

        // The bar starts visible, so the inherited insets are widened by its 90-pixel depth here,
        // the same amount tab_bar_on adds.
        portraitTopInset += 90;
        leftInset += 90;
        tabBarVisible = true;

        animator = new Animator(this, 1);

    }

    /*
     * hàm hiện
     * */
    public void tab_bar_on()
    {

        // The guard keeps repeated calls from adding the 90-pixel inset more than once.
        if (!tabBarVisible)
        {
            tabBarVisible = true;
            portraitTopInset += 90;
            leftInset += 90;
        }
    }

    /*
     * hàm ẩn
     * */
    public void tab_bar_off()
    {

        // Only subtracts while visible, so the insets are not reduced twice.
        if (tabBarVisible)
        {
            tabBarVisible = false;
            portraitTopInset -= 90;
            leftInset -= 90;
        }
    }

    /*
     * hàm set ảnh cho Tab
     * */
    public void setTab_image(Image tabImages[])
    {
        this.tabImages = tabImages;
    }

    /*
     * hàm set ảnh highlight
     * */
    public void setHighligh(Image highlightImage)
    {
        this.highlightImage = highlightImage;
    }

    /*
     * hàm set Tab hiện tại
     * */
    public void setCurrentTab(myTab currentTab)
    {
        // A null tab is ignored, so this cannot clear the current tab; only Freed sets it to null.
        if (currentTab != null)
        {
            this.currentTab = currentTab;
            repaint();
        }
    }

    /*
     * hàm giải phóng Tab hiện tại
     * */
    public void freedCurrentTab()
    {
        if (currentTab != null)
        {
            currentTab.Freed();
        }
    }

    /*
     * trả về Tab hiện tại
     * */
    public myTab getCurrentTab()
    {
        return currentTab;
    }

    /*
     * lấy index hiện tại
     * */
    public int getIndex()
    {
        return currentIndex;
    }

    /*
     * hàm resize
     * */
    public void resize()
    {
        // Like the key handlers and Freed, expects a current tab to have been set.
        currentTab.resize();
    }

    /*
     * hàm điều hướng di chuyển các phím
     * */
    protected final boolean handleKey(int keyCode)
    {
        // The current tab gets the key first; only keys it does not consume can switch tabs.
        boolean isKey = currentTab.traverse(keyCode);
        if (!isKey)
        {
            switch (keyCode)
            {
                // tab trước
                case -4:
                    // Steps back with wrap-around: from index 0 with 3 tabs, --currentIndex gives
                    // -1, plus 3 gives 2, so the last tab is selected.
                    currentIndex = (Math.abs(--currentIndex + tabCount)) % tabCount;
                    isKey = true;
                    ChangeTab(currentIndex);
                    redraw();
                    break;
                // tab sau
                case -3:
                    // Steps forward with wrap-around: index 2 of 3 becomes 3 % 3 = 0.
                    currentIndex = ++currentIndex % tabCount;
                    isKey = true;
                    ChangeTab(currentIndex);
                    redraw();
                    break;
            }
        }
        return isKey;
    }

    /*
     * hàm giải phóng  đối tượng
     * */
    public void Freed()
    {
        // The current tab is freed and dropped before the canvas releases its own resources.
        currentTab.Freed();
        currentTab = null;
        super.Freed();
    }

    /*
     *
     * hàm bắt sự kiện nhấn phím
     * */
    protected void keyPressAction(int keyCode)
    {
        // Raw key press, release and repeat events go straight to the current tab.
        currentTab.keyPressAction(keyCode);
    }

    /*
     *
     * hàm bắt sự kiện thả phím
     * */
    protected void keyReleaseAction(int keyCode)
    {
        currentTab.keyReleaseAction(keyCode);
    }

    /*
     *
     * hàm bắt sự kiện giữ phím
     * */
    protected void keyRepeatAction(int keyCode)
    {
        currentTab.keyRepeatAction(keyCode);
    }

    /*
     *
     * hàm  bắt sự kiện nhấn chuột
     * */
    protected final void handlePress(int x, int y)
    {
        // Input is dropped while the strip slides, so a new drag cannot start from a half-scrolled
        // position.
        if (animating)
        {
            return;
        }
        pressX = x;
        pressY = y;
        pressedIndex = -1;
        pendingIndex = -1;
        pointerOnTab = false;
        // Hit test against the rectangles from the last paint; -1 means the press missed every tab
        // image.
        pressedIndex = tabIndexAt(x, y);
        scrollDelta = 0;
        if (pressedIndex >= 0)
        {
            // Anchoring the strip on the pressed tab's own centre makes the next paint draw it
            // where it already is, with its neighbours laid out around it.
            stripX = tabRegions[pressedIndex][0] + tabSize / 2;
            stripY = tabRegions[pressedIndex][1] + tabSize / 2;
        }
        else
        {
            // Otherwise the press goes to the tab content only if the tab claims the point, and
            // pointerOnTab routes the later drag and release there too.
            pointerOnTab = currentTab.is_pointerPressed(x, y);
            if (pointerOnTab)
            {
                currentTab.pointerPressed(x, y);
            }
        }
        redraw();
    }

    /*
     *
     * hàm bắt sự kiện kéo
     * */
    protected final void handleDrag(int x, int y)
    {
        if (animating)
        {
            return;
        }
        if (pressedIndex >= 0)
        {
            // Moves the strip by the pointer's movement since the last event on both axes and
            // makes pressX, pressY the new position; pressX 100 to x 120 gives dx -20, so stripX
            // grows by 20.
            int dx = pressX - x;
            pressX -= dx;
            stripX -= dx;
            dx = pressY - y;
            pressY -= dx;
            stripY -= dx;
            int index;
            // The tab under the bar centre in the last paint becomes the target; a centre over a
            // gap keeps the previous target.
            if ((index = tabIndexAt(centerX, centerY)) >= 0)
            {
                pendingIndex = index;
            }
            repaint();
        }
        else if (pointerOnTab)
        {
            currentTab.pointerDragged(x, y);
        }
    }

    /*
     *
     * hàm bắt sự kiện thả chuột
     * */
    protected final void handleRelease(int x, int y)
    {
        if (animating)
        {
            return;
        }
        if (pressedIndex >= 0)
        {
            // Applies the final movement the same way handleDrag does.
            int dx = pressX - x;
            pressX -= dx;
            stripX -= dx;
            dx = pressY - y;
            pressY -= dx;
            stripY -= dx;
            int index;
            // If no tab crossed the centre during the drag, as in a plain tap, the pressed tab is
            // the target; otherwise the tab now under the centre, if any.
            if (pendingIndex < 0)
            {
                pendingIndex = pressedIndex;
            }
            else if ((index = tabIndexAt(centerX, centerY)) >= 0)
            {
                pendingIndex = index;
            }
            // Distance from the target's centre to the bar centre along the strip's axis.
            if (orientation == 0)
            {
                scrollDelta = tabRegions[pendingIndex][0] + tabSize / 2 - centerX;
            }
            else
            {
                scrollDelta = tabRegions[pendingIndex][1] + tabSize / 2 - centerY;
            }
            // Within 5 pixels the strip snaps straight to rest and the tab switches now; a tab
            // centred at 85 on a bar centred at 120 gives -35 and animates instead.
            if (scrollDelta <= 5 && scrollDelta >= -5)
            {
                pressedIndex = -1;
                stripX = getWidth() / 2;
                stripY = 15 + tabSize / 2;
                if (pendingIndex >= 0)
                {
                    if (currentIndex != pendingIndex)
                    {
                        ChangeTab(pendingIndex);
                    }
                    pendingIndex = -1;
                }
            }
            else
            {
                // animateOff is called on the current tab here, and animateOn once animate or
                // resetDrag ends the slide.
                animating = true;
                if (currentTab != null)
                {
                    currentTab.animateOff();
                }
                animator.start();
            }
        }
        else if (pointerOnTab)
        {
            pointerOnTab = false;
            currentTab.pointerReleased(x, y);
        }
    }

    /*
     *
     * mỗi bước animation cuộn thanh tab
     * */
    public void animate(int i)
    {
        // Each step moves the strip 5 pixels toward the target and shrinks scrollDelta to match;
        // from -35 six steps reach -5, and the next call settles.
        if (scrollDelta > 5)
        {
            if (orientation == 0)
            {
                scrollDelta -= 5;
                stripX -= 5;
            }
            else
            {
                scrollDelta -= 5;
                stripY -= 5;
            }
        }
        else if (scrollDelta < -5)
        {
            if (orientation == 0)
            {
                scrollDelta += 5;
                stripX += 5;
            }
            else
            {
                scrollDelta += 5;
                stripY += 5;
            }
        }
        else
        {
            // Settling matches the snap in handleRelease: strip back to rest, switch if the target
            // differs, then stop the animator and call animateOn.
            if (pressedIndex >= 0)
            {
                pressedIndex = -1;
                stripX = getWidth() / 2;
                stripY = 15 + tabSize / 2;
                if (pendingIndex >= 0)
                {
                    if (currentIndex != pendingIndex)
                    {
                        ChangeTab(pendingIndex);
                    }
                    pendingIndex = -1;
                }
            }
            animating = false;
            animator.stop();
            if (currentTab != null)
            {
                currentTab.animateOn();
            }
        }
        repaint();
    }

    /*
     * trả về index của tab tại toạ độ (x, y), -1 nếu không có
     * */
    private int tabIndexAt(int x, int y)
    {
        int index = -1;
        // Row mode first requires y inside the band tabSize high around centerY, then scans the
        // recorded x spans; column mode swaps the axes. Bounds are inclusive and the first match
        // wins.
        if (orientation == 0)
        {
            int yb = centerY - tabSize / 2;
            int ye = yb + tabSize;
            if (y >= yb && y <= ye)
            {
                for (int i = 0; i < tabCount; i++)
                {
                    if (x >= tabRegions[i][0] && x <= tabRegions[i][2])
                    {
                        return i;
                    }
                }
                return index;
            }
        }
        else
        {
            int xb = centerX - tabSize / 2;
            int xe = xb + tabSize;
            if (x >= xb && x <= xe)
            {
                for (int i = 0; i < tabCount; i++)
                {
                    if (y >= tabRegions[i][1] && y <= tabRegions[i][3])
                    {
                        return i;
                    }
                }
                return index;
            }
        }
        return index;
    }

    public void addRegion(int colors[], int x, int y, int type, int height)
    {
        super.addRegion(colors, x, y, type, height);
    }

    /*
     * hàm reset tab
     *
     * */
    private void resetRegions()
    {
        // Run at the start of every bar paint so tabs scrolled out of view keep no stale
        // rectangle.
        for (int i = 0; i < tabCount; i++)
        {
            tabRegions[i][3] = tabRegions[i][2] = tabRegions[i][1] = tabRegions[i][0] = -1;
        }
    }

    /*
     * hàm reset lại pendingIndex, pressIndex,...
     *
     * */
    private void resetDrag()
    {
        // The target is read before it is cleared, so an orientation change mid-slide still
        // completes the pending switch instead of dropping it.
        int index = pendingIndex;
        pressedIndex = -1;
        pendingIndex = -1;
        scrollDelta = 0;
        if (animator != null)
        {
            if (animator.isAnimate())
            {
                animating = false;
                animator.stop();
                if (index >= 0 && currentIndex != index)
                {
                    ChangeTab(index);
                }
                if (currentTab != null)
                {
                    currentTab.animateOn();
                }
            }
        }
    }

    /*
     * hàm landscape
     * */
    protected final void switchToLandscape()
    {
        super.switchToLandscape();
        resetDrag();
        // Puts the column anchor back at its rest position, 55 with the default tabSize; the row
        // anchor is reset in switchToPortrait.
        stripY = 15 + tabSize / 2;
        if (currentTab != null)
        {
            currentTab.change_PhLandscape();
        }
    }

    /*
     * hàm  portrait
     * */
    protected final void switchToPortrait()
    {
        super.switchToPortrait();
        resetDrag();
        stripX = getWidth() / 2;
        if (currentTab != null)
        {
            currentTab.change_PhPortrait();
        }
    }

    /*
     * hàm vẽ thanh tab
     * */
    protected final void drawTabBar(Graphics g)
    {
        // Regions are cleared first and each drawn image records its own, so after this call only
        // visible tabs can be hit.
        resetRegions();
        if (orientation == 0)
        {
            tabBarHeight = 90;
            if (tabSize > 0)
            {
                tabAreaWidth = getWidth();
                centerX = tabAreaWidth / 2;
                centerY = tabBarHeight / 2;
                // Counts whole slots to the right, starting past the selected image plus one gap
                // and adding 85 per slot until the bar edge; width 240 and stripX 120 start at
                // 165, count one, then reach 250 and stop.
                int x = stripX + tabSize / 2;
                rightCount = 0;
                for (x += tabGap; x < tabAreaWidth; rightCount++)
                {
                    x += tabSize + tabGap;
                }

                // The same count leftwards: 120 - 40 - 5 = 75 is above 0, one slot, then -10
                // stops.
                x = stripX - tabSize / 2;
                leftCount = 0;
                for (x -= tabGap; x > 0; leftCount++)
                {
                    x -= tabSize + tabGap;
                }

                // At rest both sides are capped at (tabCount - 1) / 2 so the wrapped strip shows
                // no tab twice; with 2 tabs and one slot per side the cap is 0 and only the
                // selected tab shows.
                if (stripX == tabAreaWidth / 2)
                {
                    int mi = (tabCount - 1) / 2;
                    if (leftCount > mi)
                    {
                        rightCount = mi;
                        leftCount = mi;
                    }
                }
                else if (stripX > tabAreaWidth / 2)
                {
                    // Dragged right: the right side keeps its count, up to tabCount - 1, and the
                    // left gets what remains, so left + right + 1 never exceeds tabCount.
                    if (tabCount == rightCount + 1)
                    {
                        leftCount = 0;
                    }
                    else if (tabCount < rightCount + 1)
                    {
                        leftCount = 0;
                        rightCount = tabCount - 1;
                    }
                    else
                    {
                        int min;
                        if ((min = (tabCount - (rightCount + 1))) < leftCount)
                        {
                            leftCount = min;
                        }
                    }
                }
                else
                {
                    // Dragged left: the mirror case, with the left side given priority.
                    if (tabCount == leftCount + 1)
                    {
                        rightCount = 0;
                    }
                    else if (tabCount < leftCount + 1)
                    {
                        rightCount = 0;
                        leftCount = tabCount - 1;
                    }
                    else
                    {
                        int min;
                        if ((min = (tabCount - (leftCount + 1))) < rightCount)
                        {
                            rightCount = min;
                        }
                    }
                }
            }
            drawTabRow(g);
        }
        else
        {
            // Column mode repeats the row logic on the y axis, with the selected tab resting at
            // centerY = 15 + tabSize/2 instead of the bar's middle.
            tabAreaWidth = 90;
            if (tabSize > 0)
            {
                tabBarHeight = getHeight();
                centerX = tabAreaWidth / 2;
                centerY = 15 + tabSize / 2;
                int y = stripY + tabSize / 2;
                rightCount = 0;
                for (y += tabGap; y < tabBarHeight; rightCount++)
                {
                    y += tabSize + tabGap;
                }

                y = stripY - tabSize / 2;
                leftCount = 0;
                for (y -= tabGap; y > 0; leftCount++)
                {
                    y -= tabSize + tabGap;
                }

                if (stripY == tabBarHeight / 2)
                {
                    int mi = (tabCount - 1) / 2;
                    if (leftCount > mi)
                    {
                        rightCount = mi;
                        leftCount = mi;
                    }
                }
                else if (stripY > tabBarHeight / 2)
                {
                    if (tabCount == rightCount + 1)
                    {
                        leftCount = 0;
                    }
                    else if (tabCount < rightCount + 1)
                    {
                        leftCount = 0;
                        rightCount = tabCount - 1;
                    }
                    else
                    {
                        int min;
                        if ((min = (tabCount - (rightCount + 1))) < leftCount)
                        {
                            leftCount = min;
                        }
                    }
                }
                else
                {
                    if (tabCount == leftCount + 1)
                    {
                        rightCount = 0;
                    }
                    else if (tabCount < leftCount + 1)
                    {
                        rightCount = 0;
                        leftCount = tabCount - 1;
                    }
                    else
                    {
                        int min;
                        if ((min = (tabCount - (leftCount + 1))) < rightCount)
                        {
                            rightCount = min;
                        }
                    }
                }
            }
            drawTabColumn(g);
        }
    }

    /*
     * thanh tab được vẽ ở chỗ thanh tiêu đề của myCanvas
     * */
    protected void drawTitle(Graphics g)
    {
        // The base title is painted first so the bar is drawn over it.
        super.drawTitle(g);
        drawTabBar(g);
    }

    /*
     * hàm vẽ rectangle , tính toán vị trí các tab (ngang)
     * */
    protected void drawTabRow(Graphics g)
    {
        // With the bar hidden or no images set, nothing is drawn and no rectangle is recorded,
        // since drawTabBar already cleared the regions.
        if (!tabBarVisible)
        {
            return;
        }
        int x = stripX;
        int y = centerY;
        int loopPrev = leftCount;
        int loopNext = rightCount;
        if (tabImages == null)
        {
            return;
        }

        int index;
        // While a tab is held, the strip is anchored on it rather than on the current tab.
        if (pressedIndex >= 0)
        {
            index = pressedIndex;
        }
        else
        {
            index = currentIndex;
        }
        Gradient.gradientRect(g, color_title[0], color_title[1], 0, 0, tabAreaWidth, tabBarHeight, true);
        g.drawImage(this.tabImages[index], x, y, Graphics.HCENTER | Graphics.VCENTER);
        setRegion(index, x, y);
        // Neighbours step 85 pixels left with the index wrapping; from index 0 of 4 tabs the left
        // neighbour is -1 + 4 = 3.
        for (int i = 0; i < loopPrev; i++)
        {
            index--;
            x -= tabSize + tabGap;
            if (index < 0)
            {
                index = tabCount + index;
            }
            g.drawImage(tabImages[index], x, y, Graphics.HCENTER | Graphics.VCENTER);
            setRegion(index, x, y);
        }
        if (pressedIndex >= 0)
        {
            index = pressedIndex;
        }
        else
        {
            index = currentIndex;
        }
        x = stripX;
        // Rightward neighbours wrap the other way: index 4 with 4 tabs becomes 0.
        for (int i = 0; i < loopNext; i++)
        {
            index++;
            x += tabSize + tabGap;
            if (index > tabCount - 1)
            {
                index = index - tabCount;
            }
            g.drawImage(tabImages[index], x, y, Graphics.HCENTER | Graphics.VCENTER);
            setRegion(index, x, y);
        }
        // The highlight marks the fixed bar centre, the point whose tab becomes the target during
        // a drag.
        if (highlightImage != null)
        {
            g.drawImage(highlightImage, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /*
     * hàm vẽ rectangle , tính toán vị trí các tab (dọc)
     * */
    protected void drawTabColumn(Graphics g)
    {
        // Same as drawTabRow with x fixed at centerX and the tabs stacked on y.
        if (!tabBarVisible)
        {
            return;
        }
        int x = centerX;
        int y = stripY;
        int loopPrev = leftCount;
        int loopNext = rightCount;
        if (tabImages == null)
        {
            return;
        }
        int index;
        if (pressedIndex >= 0)
        {
            index = pressedIndex;
        }
        else
        {
            index = currentIndex;
        }
        Gradient.gradientRect(g, color_title[0], color_title[1], 0, 0, tabAreaWidth, tabBarHeight, true);
        g.drawImage(tabImages[index], x, y, Graphics.HCENTER | Graphics.VCENTER);
        setRegion(index, x, y);
        for (int i = 0; i < loopPrev; i++)
        {
            index--;
            y -= tabSize + tabGap;
            if (index < 0)
            {
                index = tabCount + index;
            }
            g.drawImage(tabImages[index], x, y, Graphics.HCENTER | Graphics.VCENTER);
            setRegion(index, x, y);
        }
        if (pressedIndex >= 0)
        {
            index = pressedIndex;
        }
        else
        {
            index = currentIndex;
        }
        y = stripY;
        for (int i = 0; i < loopNext; i++)
        {
            index++;
            y += tabSize + tabGap;
            if (index > tabCount - 1)
            {
                index = index - tabCount;
            }
            g.drawImage(tabImages[index], x, y, Graphics.HCENTER | Graphics.VCENTER);
            setRegion(index, x, y);
        }
        if (highlightImage != null)
        {
            g.drawImage(highlightImage, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /*
     * hàm vẽ tab
     * */
    protected final void drawContent(Graphics g, int x, int y, int orientation)
    {
        if (currentTab != null)
        {
            // The caller's clip is saved, widened to the whole canvas for the tab's paint, then
            // restored so later drawing keeps it.
            int cX = g.getClipX();
            int cY = g.getClipY();
            int cW = g.getClipWidth();
            int cH = g.getClipHeight();
            g.setClip(0, 0, super.getWidth(), getHeight());
            currentTab.paint(g, x, y, orientation);
            g.setClip(cX, cY, cW, cH);
        }
    }

    /*
     * hàm set vùng tab
     * */
    private void setRegion(int i, int x, int y)
    {
        // Stores the tabSize square centred on (x, y): a tab drawn at (120, 45) covers 80..160 by
        // 5..85.
        int s2 = tabSize / 2;
        tabRegions[i][0] = x - s2;
        tabRegions[i][1] = y - s2;
        tabRegions[i][2] = tabRegions[i][0] + tabSize;
        tabRegions[i][3] = tabRegions[i][1] + tabSize;
    }

    /*
     *
     * hàm đổi Tab
     * */
    public void ChangeTab(int i)
    {
        // The index is stored before InitTab runs, so getIndex already reports the new tab inside
        // it.
        currentIndex = i;
        InitTab(currentIndex);
    }

    /*
     *
     * hàm khởi tạo Tab
     * */
    protected abstract void InitTab(int i);

    public void addmyScrollButton(myScrollButton mySb, int index)
    {
        super.addmyScrollButton(mySb, index);
    }

    public void showCommandBox()
    {
        super.showCommandBox();
    }

    public void hideCommandBox()
    {
        super.hideCommandBox();
    }

    /*
     * hàm hiển thị tab hiện tại
     * */
    public void Show()
    {
        // The current tab is shown before the canvas itself.
        if (currentTab != null)
        {
            currentTab.Show();
        }
        super.Show();
    }

}

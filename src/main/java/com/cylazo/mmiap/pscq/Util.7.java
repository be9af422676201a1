package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that also implements Runnable; drawCG plays a four-scene animation, one frame per call,
 * with all progress kept in the static fields below.
 */
public class Util extends Canvas implements Runnable{
    /**
     * Frame counter for the current scene, advanced once per drawCG call before anything is drawn,
     * so within a scene it runs 1, 2, 3 and never reaches a branch as 0.
     */
    public static int cgTime = 0;
    public static int cgStep = 0;       //  图片播放顺序
    /**
     * Motion step for the current scene, equal to cgTime / 3 within a scene; at the last frame of
     * scenes 0 to 2 (cgTime 83) it is 27.
     */
    public static int cgnext = 0;
    /**
     * Draws one frame for scene cgStep and advances the counters; every sprite is redrawn from
     * scratch each call, and when a scene ends its images are passed to lease.
     */
    public void drawCG(Graphics g){
        cgTime++;
        int waittime = 3;//动画等待时间
        g.setColor(0x000000);
        // Each frame clears a 480x320 area to black first, because the branches below redraw every
        // sprite at its new position; without it, earlier positions would stay on screen.
        g.fillRect(0,0,480,320);
        // The step is taken before the switch, so the frame at cgTime 3, 6, 9 ... already uses the
        // new cgnext.
        if(cgTime%waittime == 0){
            cgnext ++;
        }
        // Scenes run 0, 1, 2, 3 in order; each one sets the next cgStep itself, and any other
        // value draws only the black background.
        switch (cgStep) {
            case 0:
                        // Only cgTime 1 and 2 land here, because cgTime is incremented before this
                        // test.
                        if (cgTime>=0&&cgTime<waittime) {
                                g.drawImage(res_getImage(72), 269,  160, 3);
                        } else if ((cgTime>=0) && cgTime < waittime + 1) {
                                // Reached only at cgTime 3, the first frame with cgnext 1.
                                // cgnext*5/2 is evaluated as (cgnext*5)/2, giving 2.5 px per step
                                // on average; at cgTime 30, cgnext is 10 and x is 269 - 25 = 244.
                                g.drawImage(res_getImage(72), 269 - cgnext * 5 / 2,  160, 3);
                        } else if (cgTime>=4 &&cgTime<8) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=8 &&cgTime<12) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=12 &&cgTime<16) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=16 &&cgTime<20) {
                                // From cgTime 16 the image id cycles 73, 74, 75, 74, 73, 74, 75
                                // while the x formula stays the same, so only the picture changes,
                                // not the motion.
                                g.drawImage(res_getImage(73), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=20 &&cgTime<24) {
                                g.drawImage(res_getImage(74), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=24 &&cgTime<26) {
                                g.drawImage(res_getImage(75), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=26 &&cgTime<32) {
                                g.drawImage(res_getImage(74), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=32 &&cgTime<36) {
                                g.drawImage(res_getImage(73), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=36 &&cgTime<40) {
                                g.drawImage(res_getImage(74), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=40 &&cgTime<42) {
                                g.drawImage(res_getImage(75), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=42 &&cgTime<48) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                                // Image 71 appears at cgTime 42 with x = 190 + 3*14 - 30 = 202 and
                                // moves right 3 px per step; from cgTime 76 it is no longer drawn.
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=48 &&cgTime<52) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=52 &&cgTime<56) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=56 &&cgTime<60) {
                                g.drawImage(res_getImage(73), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=60 &&cgTime<64) {
                                g.drawImage(res_getImage(74), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=64 &&cgTime<66) {
                                g.drawImage(res_getImage(75), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=66 &&cgTime<72) {
                                g.drawImage(res_getImage(73), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=72 &&cgTime<76) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=76 &&cgTime<80) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=80 &&cgTime<84) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                        }
                        // The check comes after drawing, so the frame at cgTime 83 is still shown
                        // before the reset; cgTime 84 is never reached, so the last range
                        // effectively ends at 83.
                        if(cgTime>=83){
                            cgTime = 0;
                            cgnext = 0;
                            cgStep = 1;
                            // Every image id drawn in scene 0 is passed to lease once the scene
                            // has drawn its last frame; the next scene asks for its own images
                            // only from the next call on.
                            lease(71);
                            lease(72);
                            lease(73);
                            lease(74);
                            lease(75);
                        }
                        break;
                        case 1:
                        if (cgTime>=0&&cgTime<waittime) {
                                g.drawImage(res_getImage(76), 269, 160, 3);
                                g.drawImage(res_getImage(76), 200, 160, 3);
                        } else if ((cgTime>=0) && cgTime < waittime + 1) {
                                // From cgTime 3, image 77 takes the right-hand place and slides
                                // left at the same 2.5 px per step as in scene 0, while 76 slides
                                // right 3 px per step from x 200.
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=4&&cgTime<8) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=8&&cgTime<12) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=12&&cgTime<16) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=16&&cgTime<20) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=20&&cgTime<24) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=24&&cgTime<26) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=26&&cgTime<32) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=32&&cgTime<36) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                // Image 78 is drawn from cgTime 32 to 75 at x = 320 - 3*cgnext; at
                                // cgTime 32, cgnext is 10 and x is 290.
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=36&&cgTime<40) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=40&&cgTime<42) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=42&&cgTime<48) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=48&&cgTime<52) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=52&&cgTime<56) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=56&&cgTime<60) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=60&&cgTime<64) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=64&&cgTime<66) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=66&&cgTime<72) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=72&&cgTime<76) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=76&&cgTime<80) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=80&&cgTime<84) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        }
                        // Same end rule as scene 0: the frame at cgTime 83 is drawn, then both
                        // counters reset and the scene's three images go to lease.
                        if(cgTime>=83){
                            cgTime = 0;
                            cgnext = 0;
                            cgStep = 2;
                            lease(76);
                            lease(77);
                            lease(78);
                        }
                        break;
                        case 2:
                        if (cgTime>=0&&cgTime<waittime) {
                                g.drawImage(res_getImage(80), 250, 164, 3);
                                g.drawImage(res_getImage(79), 205, 160, 3);
                        } else if ((cgTime>=0) && cgTime < waittime + 1) {
                                // cgnext/2 truncates (0, 0, 1, 1, 2 ...), so image 80 moves left 1
                                // px every second step while image 79 moves right 2.5 px per step.
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=4 &&cgTime<8) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=8&&cgTime<12) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=12&&cgTime<16) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=16&&cgTime<20) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=20&&cgTime<24) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=24&&cgTime<26) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                // Image 81 is drawn from cgTime 24 to 71 at x = cgnext*3 + 160; at
                                // cgTime 24, cgnext is 8 and x is 184.
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=26&&cgTime<32) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=32&&cgTime<36) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=36&&cgTime<40) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=40&&cgTime<42) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=42&&cgTime<48) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=48&&cgTime<52) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=52&&cgTime<56) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=56&&cgTime<60) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=60&&cgTime<64) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=64&&cgTime<66) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=66&&cgTime<72) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=72&&cgTime<76) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=76&&cgTime<80) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=80&&cgTime<84) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        }
                        if(cgTime>=83){
                            cgTime = 0;
                            cgnext = 0;
                            cgStep = 3;
                            lease(79);
                            lease(80);
                            lease(81);
                        }
                        break;
                        case 3:
                        if (cgTime>=0&&cgTime<waittime) {
                                // In this scene positions are fixed per time range and do not use
                                // cgnext. Image 85 moves up and right, image 84 up and left, and
                                // both stop at cgTime 24 and 26.
                                g.drawImage(res_getImage(85), 178, 206, 3);
                                g.drawImage(res_getImage(84), 279, 246, 3);
                        } else if ((cgTime>=0) && cgTime < waittime + 1) {
                                g.drawImage(res_getImage(85), 178+13, 206-13, 3);
                                g.drawImage(res_getImage(84), 279-14, 246-20, 3);
                        } else if (cgTime>=4 &&cgTime<8) {
                                g.drawImage(res_getImage(85), 203, 181, 3);
                                g.drawImage(res_getImage(84), 252, 206, 3);
                        } else if (cgTime>=8&&cgTime<12) {
                                g.drawImage(res_getImage(85), 216, 168, 3);
                                g.drawImage(res_getImage(84), 240, 186, 3);
                        } else if (cgTime>=12 &&cgTime<16) {
                                g.drawImage(res_getImage(85), 229, 156, 3);
                                g.drawImage(res_getImage(84), 230, 171, 3);
                        } else if (cgTime>=16&&cgTime<20) {
                                g.drawImage(res_getImage(85), 242, 146, 3);
                                g.drawImage(res_getImage(84), 220, 161, 3);
                        } else if (cgTime>=20&&cgTime<24) {
                                g.drawImage(res_getImage(85), 254, 134, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                        } else if (cgTime>=24&&cgTime<26) {
                                g.drawImage(res_getImage(85), 266, 121, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                        } else if (cgTime>=26&&cgTime<32) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                // Over cgTime 26 to 47 the y given to drawcgselFram falls 269,
                                // 261, 253, 245, 239 while its last argument counts 0 to 4; from
                                // cgTime 48 it is no longer called.
                                drawcgselFram(g, res_getImage(87), 186, 269, 0);
                        } else if (cgTime>=32&&cgTime<36) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                drawcgselFram(g, res_getImage(87), 186, 261, 1);
                        } else if (cgTime>=36&&cgTime<40) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                drawcgselFram(g, res_getImage(87), 186, 253, 2);
                        } else if (cgTime>=40&&cgTime<44) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                drawcgselFram(g, res_getImage(87), 186, 245, 3);
                                // Image 82 is drawn after drawcgselFram, so it appears on top of
                                // it at the same centre.
                                g.drawImage(res_getImage(82), 186, 239, 3);
                        } else if (cgTime>=44&&cgTime<48) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                drawcgselFram(g, res_getImage(87), 186, 239, 4);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                // Image 83 moves left 10 px per range, from x 297 at cgTime 44 to
                                // 257 at cgTime 60, and then stays at 249.
                                g.drawImage(res_getImage(83), 297, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=48&&cgTime<52) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 287, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=52&&cgTime<56) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 277, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=56&&cgTime<60) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 267, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=60&&cgTime<64) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 257, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=64&&cgTime<66) {
                            // The white fill covers the black clear, and nothing else is drawn for
                            // cgTime 64 and 65, giving a two-frame white flash.
                            g.setColor(255, 255, 255);
                                g.fillRect(0,0,480,320);
                        } else if (cgTime>=66&&cgTime<72) {
                                // Image 88 is drawn first at the centre of the 480x320 area so
                                // that the other sprites appear on top of it.
                                g.drawImage(res_getImage(88), 240, 160, Graphics.VCENTER|Graphics.HCENTER);
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 249, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=72&&cgTime<76) {
                                g.drawImage(res_getImage(88), 240, 160, Graphics.VCENTER|Graphics.HCENTER);
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 249, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=76&&cgTime<80) {
                                g.drawImage(res_getImage(88), 240, 160, Graphics.VCENTER|Graphics.HCENTER);
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 249, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=80&&cgTime<89) {
                                g.drawImage(res_getImage(88), 240, 160, Graphics.VCENTER|Graphics.HCENTER);
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 249, 243, Graphics.VCENTER | Graphics.HCENTER);
                        }

                        // This scene ends only after cgTime 86 has been drawn, three frames later
                        // than the others. It resets neither counter; the end is leaseAll followed
                        // by setGameState(2, false), in that order.
                        if(cgTime>=86){
                            leaseAll();
                            setGameState(2,false);
                        }
                        break;
                        default:
                        break;
        }

    }
}

package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;

public class Util extends Canvas implements Runnable {
public int gameState;
public int map_phyTileH;
public int map_phyTileW;
public byte[][] map_physicsData;
public Sprite player;
public byte player_skillAttFasten;
public int score;

    public void runAiCommand(Sprite spt)
    {
        // Each sub-state below has its case number as its high byte, e.g. 531 = 0x213 sits under
        // case 2 and 1792 = 0x700 under case 7.
        switch(sprite_getMainState(spt.state))
        {
        case 0:
            // In this branch y is height and z is the ground line, so y = z keeps the sprite on
            // the ground while walking.
            spt.y=spt.z;
            switch(spt.state)
            {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // States 4 and 5 walk toward (gotoX, gotoY) and return early, skipping the
                    // tile collision below. Each axis stops on its own once its grid cell matches.
                    if(spt.state==4|spt.state==5)
                    {
                        int[] gridXY=XY2grid(spt.x,spt.z);
                        int[] motGridXY=XY2grid(spt.gotoX,spt.gotoY);
                        boolean arrivedX=gridXY[0]==motGridXY[0];
                        boolean arrivedY=gridXY[1]==motGridXY[1];
                        if(arrivedX)
                        {
                            spt.vx=0;
                        }
                        if(arrivedY)
                        {
                            spt.vz=0;
                        }
                        if(arrivedX&arrivedY)
                        {
                            script_chackSwitchToWait();
                            ai_changeState(spt,(short)0);
                        }else
                        {
                            if(spt.state==4|spt.state==5)
                            {
                                sprite_changePosition(spt);
                            }else
                            {
                                this.sprite_attPosOffset(player,spt);
                            }
                        }
                        return;
                    }
                    
                    // high 16 bits: physics info, low 16 bits: tile index
                    int t=getPhy(spt);
                    // The arithmetic shift keeps the sign, so a negative phy means nothing blocked
                    // the sprite.
                    short phy=(short)(t>>16);
                    // Shifting left then right sign-extends the low half, so an index of 0xFFFF
                    // comes back as -1, which marks "no tile". For example t = 0x0040FFFF gives
                    // phy 64 and ind -1.
                    short ind=(short)((t<<16)>>16);
                    if(phy>-1)
                    {
                        // % binds tighter than <<, so this is (column * 16). With 20 columns, ind
                        // 45 gives column 5, rankC 80 and rankR 32.
                        int rankC=ind%map_physicsData[0].length<<4;
                        int rankR=ind/map_physicsData[0].length<<4;
                        // The L and T values sit one pixel past the far edge of the blocking tile,
                        // and the R and B values sit two pixels before its near edge. With no tile
                        // index the current position is kept.
                        int correctiveL=ind==-1?spt.x:rankC+map_phyTileW+1;//有些情况会超出边缘
                        int correctiveR=ind==-1?spt.x:rankC-2;
                        int correctiveT=ind==-1?spt.y:rankR+map_phyTileH+1;
                        int correctiveB=ind==-1?spt.y:rankR-2;
                        int phyW=map_physicsData[0].length*map_phyTileW;
                        // phy acts as bit flags, and the combined cases are sums: 80 = 64|16, 96 =
                        // 64|32, 144 = 128|16, 160 = 128|32. Flags 1 and 2 clamp x inside the
                        // map's two horizontal edges using half the sprite width.
                        switch(phy)
                        {
                        case 1:
                            spt.x=spt.w>>1;
                            spt.vx=0;
                            break;
                        case 2:
                            spt.vx=0;
                            spt.x=phyW-2-(spt.w>>1);
                            break;
                        case 16:
                            spt.vx=0;
                            spt.x=correctiveL;
                            break;
                        case 32:
                            spt.vx=0;
                            spt.x=correctiveR;
                            break;
                        case 64:
                            spt.vz=0;
                            // With no tile index only vz is cleared, and z stays where it is.
                            if(ind!=-1)
                            {
                                spt.z=correctiveT;
                            }
                            break;
                        case 65:
                            spt.x=spt.w>>1;
                            spt.vx=0;
                            spt.vz=0;
                            break;
                        case 66:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=phyW-2-(spt.w>>1);
                            break;
                        case 80:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveL;
                            if(ind!=-1)
                            {
                                spt.z=correctiveT;
                            }
                            break;
                        case 96:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveR;
                            if(ind!=-1)
                            {
                                spt.z=correctiveT;
                            }
                            break;
                        case 128:
                            spt.vz=0;
                            if(ind!=-1)
                            {
                                spt.z=correctiveB;
                            }
                            break;
                        case 129:
                            spt.x=spt.w>>1;
                            spt.vx=0;
                            spt.vz=0;
                            break;
                        case 130:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=phyW-2-(spt.w>>1);
                            break;
                        case 144:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveL;
                            if(ind!=-1)
                            {
                                spt.z=correctiveB;
                            }
                            break;
                        case 160:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveR;
                            if(ind!=-1)
                            {
                                spt.z=correctiveB;
                            }
                            break;
                        default:
                            break;
                        }
                    }
                  
                    // Movement runs after the corrections, so a velocity zeroed above stops that
                    // axis this frame.
                    sprite_changePosition(spt);
                    break;
                case 16:
                    if(spt.isActionOver)
                    {
                        // While the player's action is 31 or 32, the sprite re-enters state 16
                        // instead of moving on to 771.
                        if(player.getActionID()==31||player.getActionID()==32){
                            ai_changeState(spt,(short)16);
                        }else{
                            ai_changeState(spt,(short)771);
                        }
                    }
                    break;
            }
            break;
        case 2:
            switch(spt.state)
            {
            case 531:
                {
                    int[] gridXY=XY2grid(spt.x,spt.z);
                    int[] motGridXY=XY2grid(spt.gotoX,spt.gotoY);
                    boolean arrivedX=gridXY[0]==motGridXY[0];
                    boolean arrivedY=gridXY[1]==motGridXY[1];
                    if(arrivedX)
                    {
                        spt.vx=0;
                    }
                    if(arrivedY)
                    {
                        spt.vz=0;
                    }
                    // Because of the short-circuit, aiStep counts down only on frames where the
                    // target is not reached. The state ends when the count passes 0.
                    if(arrivedX&arrivedY||spt.aiStep--==0)
                    {
                        // Velocities are cleared after the state change, so the sprite stops this
                        // frame whatever the new state sets.
                        ai_changeState(spt,(short)0);
                        spt.vz=0;
                        spt.vx=0;
                    }
                    attSprite(spt,player);
                    int t=getPhy(spt);
                    short phy=(short)(t>>16);
                    short ind=(short)((t<<16)>>16);
                    if(phy>-1)
                    {
                        int rankC=ind%map_physicsData[0].length<<4;
                        int rankR=ind/map_physicsData[0].length<<4;
                        int correctiveL=ind==-1?spt.x:rankC+map_phyTileW+1;
                        int correctiveR=ind==-1?spt.x:rankC-2;
                        int correctiveT=ind==-1?spt.y:rankR+map_phyTileH+1;
                        int correctiveB=ind==-1?spt.y:rankR-2;
                        int phyW=map_physicsData[0].length*map_phyTileW;
                        switch(phy)
                        {
                        case 16:
                            spt.vx=0;
                            spt.x=correctiveL;
                            break;
                        case 32:
                            spt.vx=0;
                            spt.x=correctiveR;
                            break;
                        case 64:
                            spt.vz=0;
                            // Unlike the walking branch, z is assigned even when ind is -1, and
                            // then it takes spt.y.
                            spt.z=correctiveT;
                            break;
                        case 80:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveL;
                            spt.z=correctiveT;
                            break;
                        case 96:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveR;
                            spt.z=correctiveT;
                            break;
                        case 128:
                            spt.vz=0;
                            spt.z=correctiveB;
                            break;
                        case 144:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveL;
                            spt.z=correctiveB;
                            break;
                        case 160:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveR;
                            spt.z=correctiveB;
                            break;
                        default:
                            break;
                        }
                    }
                    sprite_changePosition(spt);
                    // This can run in the same frame as the arrival change above, and both lead to
                    // state 0.
                    if(spt.isActionOver)
                    {
                        ai_changeState(spt,(short)0);
                    }
                    break;
                }
            case 533:
                {
                    attSprite(spt,player);
                    int[] gridXY=XY2grid(spt.x,spt.z);
                    int[] motGridXY=XY2grid(spt.gotoX,spt.gotoY);
                    boolean arrivedX=gridXY[0]==motGridXY[0];
                    boolean arrivedY=gridXY[1]==motGridXY[1];
                    if(arrivedX)
                    {
                        spt.vx=0;
                    }
                    if(arrivedY)
                    {
                        spt.vz=0;
                    }
                    if(arrivedX&arrivedY)
                    {
                        ai_changeState(spt,(short)0);
                        spt.vz=0;
                        spt.vx=0;
                    }
                    sprite_changePosition(spt);
                    break;
                }
            case 534:
                // A landing needs both downward speed and the height reaching the ground line.
                if(spt.vy>0&&spt.y>=spt.z)
                {
                    // Landing with action 1 switches to action 14 and sends the player to state 7
                    // facing direction 1. All motion is then cleared.
                    if(spt.getActionID()==1)
                    {
                        sprite_setAction(spt,14,spt.getDir(),true);
                        player.setDir(1);
                        ai_changeState(player,(short)7);
                        spt.vx=0;
                        spt.vz=0;
                        spt.vy=0;
                    }else if(spt.isActionOver)
                    {
                        ai_changeState(spt,(short)0);
                    }
                }
                sprite_changePosition(spt);
                break;
            default:
                  attSprite(spt,player);
                  if(spt.isActionOver)
                  {
                    ai_changeState(spt,(short)0);
                  }
                  break;
            }
        break;
        case 3:
            switch(spt.state)
            {
                case 768:
                case 769:
                     if(spt.isActionOver)
                     {
                         ai_changeState(spt,(short)0);
                     }
                     break;
                case 770:
                case 771:
                case 772:
                    // 770 and 771 bounce once more through 772, and landing from 772 leads to
                    // 1792.
                    spt_posRisesAndDrop(spt);
                    if(spt.vy>0&&spt.y>=spt.z)
                    {
                        if(spt.state==770||spt.state==771)
                        {
                            ai_changeState(spt,(short)772);
                        }else
                        {
                            ai_changeState(spt,(short)1792);
                        }
                    }
                    sprite_changePosition(spt);
                     break;
            }
        break;
        case 6:
            switch(spt.state)
            {
                // 1536 is held while the player stays in 1280, as paired in 1542. Player state 531
                // leads to 1537 and 532 leads to 1542, and any other player state releases the
                // sprite.
                case 1536:
                    if(spt.isActionOver)
                    {
                        ai_changeState(player,(short)0);
                        ai_changeState(spt,(short)0);
                        spt.y=spt.z;
                        // On release the sprite is moved to the player's x if its ground point is
                        // in a wall.
                        if(isWall(getPhyId(spt.x,spt.z)))
                        {
                            spt.x=player.x;
                        }
                        break;
                    }
                    if(player.state==531)
                    {
                        ai_changeState(spt,player,(short)1537);
                        break;
                    }
                    if(player.state==532)
                    {
                        ai_changeState(spt,player,(short)1542);
                        break;
                    }
                    if(player.state!=1280)
                    {
                        ai_changeState(spt,(short)0);
                        spt.y=spt.z;
                        if(isWall(getPhyId(spt.x,spt.z)))
                        {
                            spt.x=player.x;
                        }
                    }
                break;
                case 1537:
                    // The sprite is raised 3 pixels before the rise-and-drop state starts, so it
                    // begins above its ground line.
                    if(player.getDurCount()>=1){
                        spt.y-=3;
                        ai_changeState(spt,player,(short)1538);
                    }
                    break;
                case 1538:
                case 1539:
                    // 1538 lands into 1539, and 1539 lands into 1792.
                    spt_posRisesAndDrop(spt);
                    if(spt.vy>0&&spt.y>=spt.z)
                    {
                        if(spt.state==1538)
                        {
                            ai_changeState(spt,player,(short)1539);
                        }else
                        {
                            ai_changeState(spt,player,(short)1792);
                        }
                    }
                    sprite_changePosition(spt);
                    break;
                case 1541:
                       // Unlike the other landing checks, this one does not test vy.
                       if(spt.y>=spt.z)
                       {
                           ai_changeState(spt,player,(short)0);
                       }
                        sprite_changePosition(spt);
                    break;
                case 1542:
                    if(spt.isActionOver)
                    {
                        // With player_skillAttFasten at 3 or more the sprite goes to 770.
                        // Otherwise sprite and player return to the 1536/1280 pair.
                        if(player_skillAttFasten>=3)
                        {
                            ai_changeState(spt,player,(short)770);
                        }else
                        {
                            ai_changeState(spt,player,(short)1536);
                            ai_changeState(player,spt,(short)1280);
                        }
                    }
                    break;
            }
            
        break;
        case 7:
            // Zero or negative hp goes straight to 3840 before any sub-state is handled.
            if(spt.hp<=0)
            {
                 ai_changeState(spt,null,(short)3840);
                 break;
            }
           switch(spt.state)
           {
               case 1792:
                   if(spt.isActionOver)
                   { 
                        ai_changeState(spt,(short)2048);
                   }
               break;
               case 1793:
                   if(spt.isActionOver)
                   { 
                        ai_changeState(spt,(short)2049);
                   }
               break;
           }
           break;
        case 8:
            if(spt.isActionOver)
            {
                ai_changeState(spt,(short)0);
            }
            break;
        case 10:
            if(spt.isActionOver)
            {
                ai_changeState(spt,(short)0);
            }
            sprite_changePosition(spt);
            break;
        case 15:
            if(spt.isActionOver)
            {
                // Ids 11 to 16 go back to state 9 instead of being removed from the list.
                if(spt.id!=11&&spt.id!=12&&spt.id!=13&&spt.id!=14&&spt.id!=15&&spt.id!=16)
                {
                    sprite_del(sprite_getIndex(spt.listID));
                }else
                {
                    ai_changeState(spt,(short)9);
                }
            }
            break;
            //当精灵没有其他指令时强制站立 包括移动非站立状态补正
        case 127:
            if(spt.state!=0)
            {
                spt.ay=0;
                spt.vy=0;
                spt.vz=0;
                spt.vx=0;
                spt.y=spt.z;
                ai_changeState(spt,(short)0);
            }
            
            break;
        }
    }

public void ai_goodsCreate(Sprite from,int id){
    // No items are dropped while gameState is 17.
    if(this.gameState==17){
        return ;
    }
            sprite_add(id,0,0,2,null);
            // The new item is taken as the last list entry, which relies on sprite_add appending.
            Sprite tmpGoods=sprite_getOnIndex(sprite_getSize()-1);
            tmpGoods.copyPos(from);
            
            // The item's on-screen x is kept between its width and 480 minus its width.
            if(tmpGoods.getInScreenX(tmpGoods.x)<=tmpGoods.w){
                tmpGoods.setToMapX(tmpGoods.w);
            }else if(tmpGoods.getInScreenX(tmpGoods.x)>=480){
                tmpGoods.setToMapX(480-tmpGoods.w);
            }
            ai_changeState(tmpGoods,(short)257);
}
public void ai_goodsEat(Sprite from,Sprite spt){
    switch(spt.id)
    {
        case 30:
        case 31:
            // Ids 30 and 31 heal by the item's hp, capped at maxHp: hp 80, item hp 50, maxHp 100
            // gives 100. At full hp they give 3000 or 1500 score instead.
            if(from.hp==from.maxHp){
                score+=spt.id==30?3000:1500;
            }else{
                
                from.hp+=spt.hp;
                if(from.hp>from.maxHp)
                {
                    from.hp=from.maxHp;
                }
            }
            break;
        default:
            // Every other item id gives 1000 score.
            score+=1000;
            break;
    }
}
    public void ai_goodsState(Sprite spt,int nextState)
    {
        switch(nextState)
        {
            case 257:
                // 257 launches the item with vy -15 and ay 3, while 258 keeps the current vy and
                // only sets ay.
                spt.vy=-15;
                spt.ay=3;
                sprite_setAction(spt,spt.sprites[1],spt.getDir(),true);
                break;
            case 258:
                 spt.ay=3;
                 sprite_setAction(spt,spt.sprites[1],spt.getDir(),true);
                break;
            case 259:
                // 259 stops all motion so the item stays where it landed.
                spt.vx=0;
                spt.ay=0;
                spt.vy=0;
                spt.vz=0;
                sprite_setAction(spt,spt.sprites[1],spt.getDir(),true);
                break;
            case 1024:
                sprite_setAction(spt,spt.sprites[1],spt.getDir(),true);
                break;
        }
    }
    public void ai_goods(Sprite spt){
        switch(this.sprite_getMainState(spt.state))
        {
             case 0:
                 spt.y=spt.z;
                 // aiStep counts frames in the resting state. At 350 the item switches to action
                 // sprites[1]+3, and at 450 it goes to 3840.
                 spt.aiStep++;
                 if(spt.aiStep==350){
                     sprite_setAction(spt,spt.sprites[1]+3,spt.getDir(),true);
                 }else if(spt.aiStep==450)
                 {
                     ai_changeState(spt,(short)3840);
                 }
                 break;
            case 1:
                switch(spt.state)
                {
                    case 256:
                    case 257:
                    case 258:
                        // This test uses vy >= 0, so an item in 258 with zero speed counts as
                        // landed once it reaches its ground line.
                        if(spt.vy>=0&&spt.y>=spt.z)
                        {
                            ai_changeState(spt,(short)259);
                        }
                        break;
                    case 259:
                        if(spt.isActionOver)
                        {
                            ai_changeState(spt,(short)0);
                        }
                        break;
                }
                sprite_changePosition(spt);
                break;
            case 4:
                 // While the player's main state is also 4, the item goes to 3840.
                 if(sprite_getMainState(player.state)==4)
                 {
                     ai_changeState(spt,(short)3840);
                 }
            break;
            case 15:
                    // Main state 15 removes the item at once, without waiting for an action to
                    // finish.
                    sprite_del(sprite_getIndex(spt.listID));
                break;
        }
    }

}

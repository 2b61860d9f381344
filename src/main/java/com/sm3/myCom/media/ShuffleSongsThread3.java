package com.sm3.myCom.media;

final class ShuffleSongsThread3 extends Thread {
		
		private final myMusicPlayer player;
		ShuffleSongsThread3(myMusicPlayer player){
			this.player = player;			
		}
		
		public void run() {
			super.run(); 
			
			player.ShuffleSongs();
			
		}

		 
		
}

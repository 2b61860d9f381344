package com.sm3.myCom.media;

final class ShuffleSongsThread2 extends Thread {
		
		private final myMusicPlayer player;
		ShuffleSongsThread2(myMusicPlayer player){
			this.player = player;			
		}
		
		public void run() {
			super.run(); 
			
			player.ShuffleSongs();
			
		}

		 
		
}
